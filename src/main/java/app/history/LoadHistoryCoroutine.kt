/*
 * Observes every stored lottery, newest date first, and hands each non-null list to
 * HistoryFragment.showLotteries. The Room database is built lazily with the same name, migration
 * and double-checked lock as the other history loaders. Whichever loader runs first creates the
 * shared AppDatabase.instance.
 */
package app.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.room.AppDatabase
import com.lanvorio.lotteryresults.ui.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadHistoryCoroutine(val fragment: HistoryFragment) {
    fun load() {
        val ctx = this.fragment.requireContext()
        val lotteries: LiveData<List<Lottery>>? =
                ctx.let { context ->
                    if (AppDatabase.instance == null) {
                        synchronized(AppDatabase::class) {
                            // The builder gets the application context so that the database
                            // instance does not hold on to the fragment's activity.
                            if (AppDatabase.instance == null) AppDatabase.instance = Room
                                    .databaseBuilder(context.applicationContext, AppDatabase::class.java, "lottery_db")
                                    .addMigrations(AppDatabase.MIGRATION_1_2)
                                    .build()
                        }
                    }
                    AppDatabase.instance
                }?.lotteryDao()?.getAll()
        CoroutineScope(Dispatchers.Main).launch {
            // The view is the lifecycle owner, so updates stop once it is destroyed; null
            // lists are skipped.
            lotteries?.observe(fragment.viewLifecycleOwner, Observer { l -> l?.let { HistoryFragment.showLotteries(fragment, it) } })
        }
    }
}
