/*
 * Forwards a row tap to the adapter's callback, sending the lottery captured when the row was
 * bound.
 */
package app.lottery.adapters

import android.view.View
import app.lottery.send
import com.lanvorio.lotteryresults.models.Lottery

class LotteryClickListener(
    val adapter: HistoryAdapter,
    val lottery: Lottery
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.callback.send(lottery)
    }
}
