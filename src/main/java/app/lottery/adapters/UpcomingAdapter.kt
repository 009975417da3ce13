/*
 * Binds each Lottery to a row showing the month, the day of the month and the weekday of its next
 * draw, plus a title and a line about the last draw. A tap passes the row's Lottery to the
 * callback. nextDraw and date are turned into Long values and read as epoch milliseconds through
 * Calendar, so the output follows the device's default time zone and locale. Text updates run in a
 * coroutine on the main thread, while the click listener is set directly during the bind.
 */
package app.lottery.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ThreeArgCallback
import com.lanvorio.lotteryresults.R
import com.lanvorio.lotteryresults.models.Lottery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * dataList is a public var; the adapter reads it only for the item count and for lookups by
 * position.
 */
class UpcomingAdapter(var dataList: ArrayList<Lottery>, val callback: ThreeArgCallback) : RecyclerView.Adapter<ItemViewHolder>() {

    init {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_upcoming,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val view = holder.itemView
        val lottery = dataList[position]
        CoroutineScope(Dispatchers.Main).launch {
            // All three date texts fall back to "-" when nextDraw is null; a nextDraw of 0
            // (midnight 1 January 1970 UTC) gives "January", "01" and "Thursday" on a device set
            // to UTC with an English locale.
            view.findViewById<AppCompatTextView>(R.id.tv_month)?.text =
                lottery.nextDraw?.toLong()?.let { millis ->
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = millis
                    val format = SimpleDateFormat("MMMM", Locale.getDefault())
                    format.format(cal.time)
                } ?: "-"
            view.findViewById<AppCompatTextView>(R.id.tv_date)?.text =
                lottery.nextDraw?.toLong()?.let { millis ->
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = millis
                    val format = SimpleDateFormat("dd", Locale.getDefault())
                    format.format(cal.time)
                } ?: "-"
            view.findViewById<AppCompatTextView>(R.id.tv_day)?.text =
                lottery.nextDraw?.toLong()?.let { millis ->
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = millis
                    val format = SimpleDateFormat("EEEE", Locale.getDefault())
                    format.format(cal.time)
                } ?: "-"
            // Rows named "OTHER_LOTTERY" show their number field as the title in place of the
            // name.
            if (lottery.name == "OTHER_LOTTERY") {
                view.findViewById<AppCompatTextView>(R.id.tv_name)?.text = lottery.number
            } else {
                view.findViewById<AppCompatTextView>(R.id.tv_name)?.text = lottery.name
            }

            // A null date leaves the description empty rather than "-"; a date of 0 with time "7
            // PM" gives "LAST DRAW ON 01/01/1970 7 PM" on a UTC device.
            view.findViewById<AppCompatTextView>(R.id.tv_description)?.text =
                lottery.date?.toLong()?.let { millis ->
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = millis
                    "LAST DRAW ON " +
                        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cal.time) +
                        " " + lottery.time
                } ?: ""
        }
        // The listener captures this bind's lottery, and rebinding a recycled row replaces it with
        // a listener for the new item.
        view.setOnClickListener {
            callback.invoke(lottery)
        }
    }
}
