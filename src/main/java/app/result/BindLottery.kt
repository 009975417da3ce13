/*
 * Fills a result fragment's views from one lottery: switches to the result panel, turns the draw
 * date into month, weekday and day-number texts, sets name, number and next-draw line, and loads a
 * horizontal prize list. Every view write goes through the nullable binding and is skipped when it
 * is null, but requireContext still needs the fragment attached.
 */
package app.result

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.lottery.adapters.DashBoardPrizeAdapter
import app.lottery.prefs.AppPreferences
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.ui.result.ResultFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

suspend fun ResultFragment.bindLottery(lottery: Lottery) {
    binding?.liveResultView?.isVisible = false
    binding?.resultContent?.isVisible = true
    binding?.noResultView?.isVisible = false
    binding?.otherLotteryView?.isVisible = false

    // Each of the three texts builds its own Calendar from the same millisecond value in the
    // default time zone, with names in the device locale; a null date shows "-" in all three.
    val timeInMilliseconds = lottery.date
    binding?.monthText?.text =
        timeInMilliseconds?.let {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeInMilliseconds.toLong()
            SimpleDateFormat("MMMM", Locale.getDefault()).format(calendar.time)
        } ?: "-"
    binding?.dayNameText?.text =
        timeInMilliseconds?.let {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeInMilliseconds.toLong()
            SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.time)
        } ?: "-"
    binding?.dayNumberText?.text =
        timeInMilliseconds?.let {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeInMilliseconds.toLong()
            SimpleDateFormat("dd", Locale.getDefault()).format(calendar.time)
        } ?: "-"
    // A null name leaves whatever text was already shown.
    lottery.name?.also {
        binding?.nameText?.text = it
    }
    binding?.numberText?.text = lottery.number

    // With no nextDraw the line keeps its old text; otherwise the day/month/year date is followed
    // by a space and lottery.time as given.
    if (lottery.nextDraw != null) {
        binding?.nextDrawText?.text =
            lottery.nextDraw?.toLong()?.let {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it
                "NEXT DRAW ON " + SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.getDefault()
                ).format(calendar.time) + " " + lottery.time
            } ?: ""
    }

    // Each call attaches a fresh adapter, so rebinding replaces the prize list instead of adding
    // to it.
    val prizeAdapter = DashBoardPrizeAdapter()
    binding?.rvPrize?.adapter = prizeAdapter
    binding?.rvPrize?.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    prizeAdapter.addItems(AppPreferences.prizesOf(lottery = lottery))
}
