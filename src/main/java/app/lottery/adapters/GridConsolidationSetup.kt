package app.lottery.adapters

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvorio.lotteryresults.R

class GridConsolidationSetup(val binder: PrizeDetailBinder, val layoutManager: GridLayoutManager) {

    suspend fun setup() {

        binder.itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // This is a two-column grid of large cells. When prizeNumbers is null the list is empty,
        // so a recycled row shows none of its earlier numbers.
        (binder.prize.prizeNumbers ?: arrayListOf()).let {
            val prizeNumbers = it as ArrayList<String>
            val prizeNumberAdapter = PrizeNumberAdapter(prizeNumbers, "LARGE", binder.adapter.filter)
            binder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = prizeNumberAdapter
        }
    }
}
