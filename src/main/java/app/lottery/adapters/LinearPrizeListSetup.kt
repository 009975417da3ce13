package app.lottery.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvorio.lotteryresults.R

class LinearPrizeListSetup(val binder: PrizeDetailBinder, val layoutManager: LinearLayoutManager) {

    suspend fun setup() {

        binder.itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // These prizes carry a single number, wrapped in a one-item list for the shared adapter.
        // With no number, the list is empty, so a reused row shows no earlier prize's number.
        binder.prize.prizeNumber.let { number ->
            val prizeNumbers = ArrayList(listOfNotNull(number))
            val prizeNumberAdapter = PrizeNumberAdapter(prizeNumbers, "LARGE", binder.adapter.filter)
            binder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = prizeNumberAdapter
        }
    }
}
