/*
 * Loads the distinct lottery names from the Room database, creating it on first use, and feeds
 * them to the history screen's start spinner. The fragment's allLotteryNames list is shared state,
 * and an emission may rebuild it as "ALL" followed by the names. The list is then set as the
 * spinner items and, when it is non-empty, index 0 is selected in both spinners, which puts "ALL"
 * first whenever the list was rebuilt.
 */
package app.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import com.lanvorio.lotteryresults.room.AppDatabase
import com.lanvorio.lotteryresults.ui.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadFiltersCoroutine(val fragment: HistoryFragment) {
    fun load() {
        val ctx = this.fragment.requireContext()
        val names: LiveData<List<String>>? =
                ctx.let { context ->
                    if (AppDatabase.instance == null) {
                        // The second null check under the class lock stops two callers that both
                        // passed the first check from building two databases.
                        synchronized(AppDatabase::class) {
                            if (AppDatabase.instance == null) AppDatabase.instance = Room
                                    .databaseBuilder(context.applicationContext, AppDatabase::class.java, "lottery_db")
                                    .addMigrations(AppDatabase.MIGRATION_1_2)
                                    .build()
                        }
                    }
                    AppDatabase.instance
                }?.lotteryDao()?.getNames()
        // Runs on the main thread because LiveData.observe requires it.
        CoroutineScope(Dispatchers.Main).launch {
            names?.observe(fragment.viewLifecycleOwner, Observer { l ->
                if (l != null) {
                    // Rebuilds "ALL" and the names only if some emitted name is missing; an empty
                    // emission changes nothing, because containsAll of an empty list is true.
                    if(!fragment.allLotteryNames.containsAll(l))
                    {
                        fragment.allLotteryNames.clear()
                        fragment.allLotteryNames.add("ALL")
                        fragment.allLotteryNames.addAll(l)
                    }
                    fragment.binding?.startSpinner?.setItems(fragment.allLotteryNames)
                    if(fragment.allLotteryNames.size>0)
                    {
                        // select the first entry in both spinners
                        fragment.binding?.startSpinner?.selectItemByIndex(0)
                        fragment.binding?.endSpinner?.selectItemByIndex(0)
                    }
                }
            })
        }
    }
}
