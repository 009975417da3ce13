/*
 * Shows a dashboard list of DashBoardPrize rows inflated from item_prize. addItems appends prizes
 * to items and redraws every row. onBindViewHolder then fills one row on the main dispatcher:
 * tv_prize_title gets a rupee sign plus the prize text, cleaned and grouped with commas;
 * tv_prize_number gets the winning number or numbers; and tv_prize_amount gets the upper-cased
 * title.
 */
package app.lottery.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvorio.lotteryresults.R
import com.lanvorio.lotteryresults.models.DashBoardPrize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

/**
 * A [RecyclerView.Adapter] implementation for displaying details of various prizes with a winning
 * numbers for a specific lottery on the dashboard. It contains Prize name, winning amount and
 * its winning numbers.
 * @see DashBoardPrize
 */
class DashBoardPrizeAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Backing list for all rows. It only grows, so passing the same prizes twice shows each of
     * them twice.
     */
    var items = ArrayList<DashBoardPrize>()

    fun addItems(prizes: List<DashBoardPrize>) {
        items.addAll(prizes)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        val prize = items[position]


        CoroutineScope(Dispatchers.Main).launch {
            itemView.findViewById<AppCompatTextView>(R.id.tv_prize_title)?.let { view ->
                view.text = String.format(
                    "%s %s", "\u20B9",
                    (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply {
                        // The pattern keeps whole numbers with comma groups. The title is stripped
                        // first, and the long "CONS PRIZE-RS :" tag goes before the shorter "-RS"
                        // so that "-RS" cannot break it up. Example: prize "RS 7000000" loses "RS
                        // ", parses as 7000000.0 and shows as "₹ 7,000,000". A null prize gives
                        // just the sign and a space.
                        applyPattern("#,###")
                    }.let { format ->
                        prize.prize?.replace(prize.title.toUpperCase(), "")
                            ?.replace("CONS PRIZE-RS :", "")
                            ?.replace("-RS", "")
                            ?.replace(":", "")
                            ?.replace("RS ", "")
                            // Text that is no number is shown as it is.
                            ?.let { it.toDoubleOrNull()?.let(format::format) ?: it.trim() }.orEmpty()
                    }
                )
            }

            prize.prizeNumber?.let { prizeString ->
                itemView.findViewById<AppCompatTextView>(R.id.tv_prize_number)?.let { view ->
                    view.text = String.format("%s", prizeString)
                }
            }

            // This runs after the single-number step, so when both prizeNumber and prizeNumbers
            // are set, the comma-joined list wins.
            prize.prizeNumbers?.let { prizeNumbersList ->
                itemView.findViewById<AppCompatTextView>(R.id.tv_prize_number)?.let { view ->
                    view.text =
                        String.format("%s", TextUtils.join(",", prizeNumbersList))
                }
            }

            itemView.findViewById<AppCompatTextView>(R.id.tv_prize_amount)?.let { view ->
                view.text = String.format("%s", prize.title.toUpperCase())
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_prize, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

}
