/*
 * Shows a prize row's numbers in a four-column grid of small cells, passing along the parent
 * adapter's filter.
 */
package app.lottery.adapters

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvorio.lotteryresults.R

class GridSmallPrizeSetup(val binder: PrizeDetailBinder, val layoutManager: GridLayoutManager) {

    suspend fun setup() {

        // Replaces the two columns the manager is built with, giving four numbers per row.
        layoutManager.spanCount = 4
        binder.itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        val prizeNumbers = binder.prize.prizeNumbers as ArrayList<String>
        val prizeNumberAdapter = PrizeNumberAdapter(prizeNumbers, "SMALL", binder.adapter.filter)
        binder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = prizeNumberAdapter
    }

}
