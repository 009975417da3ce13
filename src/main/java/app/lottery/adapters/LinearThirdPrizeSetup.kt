/*
 * Shows a prize's numbers one per row in a vertical list of large cells, filtered by the parent
 * adapter's filter.
 */
package app.lottery.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvorio.lotteryresults.R

class LinearThirdPrizeSetup(val binder: PrizeDetailBinder, val layoutManager: LinearLayoutManager) {

    suspend fun setup() {

        binder.itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // Unlike the first and second prizes, the whole number list goes to the adapter.
        val prizeNumbers = binder.prize.prizeNumbers as ArrayList<String>
        val prizeNumberAdapter = PrizeNumberAdapter(prizeNumbers, "LARGE", binder.adapter.filter)
        binder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = prizeNumberAdapter
    }
}
