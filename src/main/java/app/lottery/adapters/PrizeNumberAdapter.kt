/*
 * Fills each row of a RecyclerView list of number strings, showing it in a bold text, a normal
 * text or a highlighted card. The constructor's type sets bold or normal for every row. A
 * non-blank filter moves any row whose string contains it into the card instead. Each bind makes
 * its view changes inside coroutines on the main thread, so a row's final look is set only once
 * those launches have run.
 */
package app.lottery.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lanvorio.lotteryresults.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The filter is held for the adapter's lifetime, and each row is checked against it every time
 * that row is bound.
 */
class PrizeNumberAdapter(
    private val dataList: ArrayList<String>,
    private val type: String,
    private var filter: String?
) :
    RecyclerView.Adapter<ItemViewHolder>() {

    init {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_prize_number,
                parent, false
            )
        )
    }

    /**
     * Views are looked up by id on each bind instead of being kept in the holder; with the filter
     * "12", the value "41235" ends up in the card, while "4567" stays in the text picked by type.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            val view = holder.itemView
            val value = dataList[position]
            // A reused row may still show an earlier highlight; only a match below shows it again.
            view.findViewById<CardView>(R.id.card_view).visibility = View.GONE
            // Only the exact string "LARGE" selects the bold text; any other type, including
            // "large", uses the normal text.
            if (type == "LARGE") {
                CoroutineScope(Dispatchers.Main).launch {
                    view.findViewById<AppCompatTextView>(R.id.text_bold).visibility = View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.text_normal).visibility = View.GONE
                    view.findViewById<AppCompatTextView>(R.id.text_bold)?.text = String.format("%s", value)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    view.findViewById<AppCompatTextView>(R.id.text_normal).visibility = View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.text_bold).visibility = View.GONE
                    view.findViewById<AppCompatTextView>(R.id.text_normal)?.text = String.format("%s", value)
                }
            }

            // Highlight numbers that contain the filter text
            if (!filter.isNullOrBlank() && value.contains(filter!!)) {
                // Both plain texts are hidden here, so a matching row shows only the card whatever
                // its type.
                CoroutineScope(Dispatchers.Main).launch {
                    view.findViewById<AppCompatTextView>(R.id.text_normal).visibility = View.GONE
                    view.findViewById<CardView>(R.id.card_view).visibility = View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.text_bold).visibility = View.GONE
                    view.findViewById<AppCompatTextView>(R.id.text_highlight)?.text =
                        String.format("%s", value)
                }
            }
        }
    }
}
