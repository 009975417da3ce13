package app.lottery.prefs

import android.content.SharedPreferences
import com.lanvorio.lotteryresults.models.DashBoardPrize
import com.lanvorio.lotteryresults.models.Lottery

/**
 * The app's stored settings and tokens, set once by SplashActivity, and the prize list of a draw.
 */
object AppPreferences {
    var preferences: SharedPreferences? = null

    /**
     * One entry per prize group the draw has, in the draw's own order; the titles are the ones
     * PrizeListDispatch chooses the layout by.
     */
    fun prizesOf(lottery: Lottery): ArrayList<DashBoardPrize> {
        val prizes = ArrayList<DashBoardPrize>()
        lottery.first?.let { prizes.add(DashBoardPrize("1st Prize", prizeNumber = it.priceNumbers, prize = it.prize)) }
        lottery.consolidation?.let { prizes.add(DashBoardPrize("Consolidation", it.priceNumbers, prize = it.prize)) }
        lottery.second?.let { prizes.add(DashBoardPrize("2nd Prize", prizeNumber = it.priceNumbers, prize = it.prize)) }
        lottery.third?.let { prizes.add(DashBoardPrize("3rd Prize", it.priceNumbers, prize = it.prize)) }
        lottery.fourth?.let { prizes.add(DashBoardPrize("4th Prize", it.priceNumbers, prize = it.prize)) }
        lottery.fifth?.let { prizes.add(DashBoardPrize("5th Prize", it.priceNumbers, prize = it.prize)) }
        lottery.sixth?.let { prizes.add(DashBoardPrize("6th Prize", it.priceNumbers, prize = it.prize)) }
        lottery.seventh?.let { prizes.add(DashBoardPrize("7th Prize", it.priceNumbers, prize = it.prize)) }
        lottery.eighth?.let { prizes.add(DashBoardPrize("8th Prize", it.priceNumbers, prize = it.prize)) }
        return prizes
    }
}
