/*
 * Lists past Lottery draws in item_history rows and reports taps. Each bind runs on the main
 * dispatcher. It reads date as epoch milliseconds and shows its month name, day of month and
 * weekday. It picks the name or the number as the title and writes a next-draw line. A
 * LotteryClickListener set on the row carries the bound lottery to callback when the row is
 * tapped.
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
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * A [RecyclerView.Adapter] implementation for displaying the list of the Lotteries which is described by
 * [Lottery] data class and the clicking on the list triggers the [ThreeArgCallback].
 * @see Lottery
 * @see ThreeArgCallback
 */
class HistoryAdapter(
    dataList: ArrayList<Lottery>,
    val callback: ThreeArgCallback
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * This is the same list object the constructor received, not a copy, so outside changes to it
     * appear after the next notify.
     */
    var items = dataList

    init {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val lottery = items[position]
        val itemView = holder.itemView

        CoroutineScope(Dispatchers.Main).launch {
            itemView.findViewById<AppCompatTextView>(R.id.tv_month)?.let { monthView ->
                monthView.text = lottery.date?.toLong()?.let { date ->
                    Calendar.getInstance().apply {
                        timeInMillis = date
                    }
                }?.let {
                    SimpleDateFormat("MMMM", Locale.getDefault()).format(it.time).toString()
                } ?: "-"
            }

            itemView.findViewById<AppCompatTextView>(R.id.tv_date)?.let { dateView ->
                dateView.text = lottery.date?.toLong()?.let { date ->
                    Calendar.getInstance().apply {
                        timeInMillis = date
                    }
                }?.let {
                    SimpleDateFormat("dd", Locale.getDefault()).format(it.time).toString()
                } ?: "-"

            }

            itemView.findViewById<AppCompatTextView>(R.id.tv_day)?.let { dayView ->
                dayView.text = lottery.date?.toLong()?.let { date ->
                    Calendar.getInstance().apply {
                        timeInMillis = date
                    }
                }?.let {
                    SimpleDateFormat("EEEE", Locale.getDefault()).format(it.time).toString()
                } ?: "-"

            }

            // Rows whose name is the OTHER_LOTTERY marker show number in place of a name.
            if (lottery.name == "OTHER_LOTTERY") {
                itemView.findViewById<AppCompatTextView>(R.id.tv_name)?.let { view ->
                    view.text = lottery.number
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_name)?.let { view ->
                    view.text = lottery.name
                }
            }

            // Any difference counts, including one of the two being null. A null nextDraw then
            // leaves the line empty; otherwise it reads NEXT DRAW ON with the date in
            // day/month/year form plus lottery.time. Equal values, both null included, show Not
            // Announced.
            if (lottery.nextDraw != lottery.date) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_description)?.let { view ->
                    view.text = lottery.nextDraw?.toLong()?.let { date ->
                        Calendar.getInstance().apply {
                            timeInMillis = date
                        }
                    }?.let {
                        "NEXT DRAW ON ${
                            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(
                                it.time
                            ).toString()
                        } ${lottery.time}"
                    } ?: ""
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_description)?.let { view ->
                    view.text = String.format("%s", "Not Announced")
                }
            }

        }

        // A fresh listener is made on each bind and holds the lottery for this position, so a
        // recycled row reports the lottery it shows now.
        itemView.setOnClickListener(LotteryClickListener(this, lottery))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_history, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

}
