/*
 * Shows prize details from visibleItems in item_prize_detail rows. setItems replaces visibleItems
 * with a copy of the given list and refreshes all rows. allItems is filled only while it is still
 * empty, so it keeps the first non-empty set passed. Each bind hands the adapter, row view and
 * prize to PrizeDetailBinder on the main dispatcher.
 */
package app.lottery.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvorio.lotteryresults.R
import com.lanvorio.lotteryresults.models.DashBoardPrize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * A [RecyclerView.Adapter] implementation for displaying the list of prizes, each wrapped in the
 * [DashBoardPrize] data class.
 * @see DashBoardPrize
 */
class PrizeDetailAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    var filter: String? = null
    var visibleItems = ArrayList<DashBoardPrize>()
    var allItems = ArrayList<DashBoardPrize>()

    /**
     * Example: setItems with 10 prizes and then with 3 leaves visibleItems at 3 and allItems at
     * 10.
     */
    fun setItems(item: ArrayList<DashBoardPrize>) {
        visibleItems = ArrayList<DashBoardPrize>().apply {
            addAll(item)
        }
        if (allItems.isEmpty()) {
            allItems.addAll(item)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val prize = visibleItems[position]
        val itemView = holder.itemView

        CoroutineScope(Dispatchers.Main).launch { PrizeDetailBinder(this@PrizeDetailAdapter, itemView, prize).bind() }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_prize_detail, parent, false)
        )
    }

    override fun getItemCount(): Int = visibleItems.size

}
