/*
 * Chooses how a prize row lays out its numbers from the prize title, then hands the row to the
 * matching setup class on the main thread.
 */
package app.lottery.adapters

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrizeListDispatch(val binder: PrizeDetailBinder) {

    suspend fun dispatch() {

        val mContext = binder.itemView.context
        val linearLayoutManagerVertical = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The grid starts with two columns: GridSmallPrizeSetup raises it to four, and
        // GridConsolidationSetup keeps two.
        val gridLayoutManagerVertical = GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false)

        // Matching ignores case, so "3rd Prize" becomes "3RD PRIZE" and gets the third-prize list,
        // while an unlisted title such as "4th Prize" falls to the small grid.
        when (binder.prize.title.uppercase(Locale.getDefault())) {
            "1ST PRIZE", "2ND PRIZE" -> CoroutineScope(Dispatchers.Main).launch {
                LinearPrizeListSetup(binder, linearLayoutManagerVertical).setup()
            }
            "3RD PRIZE" -> CoroutineScope(Dispatchers.Main).launch {
                LinearThirdPrizeSetup(binder, linearLayoutManagerVertical).setup()
            }
            "CONSOLIDATION" -> CoroutineScope(Dispatchers.Main).launch {
                GridConsolidationSetup(binder, gridLayoutManagerVertical).setup()
            }
            else -> CoroutineScope(Dispatchers.Main).launch {
                GridSmallPrizeSetup(binder, gridLayoutManagerVertical).setup()
            }
        }
    }
}
