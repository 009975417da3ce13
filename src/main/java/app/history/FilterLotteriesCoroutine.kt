/*
 * Builds the Room database on first use and observes the rows selected by a raw query the caller
 * supplies. Every non-null result list is passed to HistoryFragment.showLotteries. The query goes
 * straight to the DAO's raw-query method, so its columns must map onto Lottery.
 */
package app.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.room.AppDatabase
import com.lanvorio.lotteryresults.ui.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs the given raw query and shows the matching lotteries.
 */
class FilterLotteriesCoroutine(val fragment: HistoryFragment, val query: SimpleSQLiteQuery) {
    fun load() {
        // requireContext throws if the fragment is detached, so load must run while it is
        // attached.
        val ctx = this.fragment.requireContext()
        val lotteries: LiveData<List<Lottery>>? =
                ctx.let { context ->
                    if (AppDatabase.instance == null) {
                        synchronized(AppDatabase::class) {
                            if (AppDatabase.instance == null) AppDatabase.instance = Room
                                    .databaseBuilder(context.applicationContext, AppDatabase::class.java, "lottery_db")
                                    .addMigrations(AppDatabase.MIGRATION_1_2)
                                    .build()
                        }
                    }
                    AppDatabase.instance
                }?.lotteryDao()?.filterLotteries(query)
        // LiveData.observe must be called on the main thread, hence the Main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            // Observed with the view as lifecycle owner; null lists are skipped.
            lotteries?.observe(fragment.viewLifecycleOwner, Observer { l -> l?.let { HistoryFragment.showLotteries(fragment, it) } })
        }
    }
}
