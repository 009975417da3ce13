/*
 * Binds the upcoming screen's list to lottery rows read from the Room database. It first creates
 * the shared database instance if none exists yet. It then builds an observer that sets a fresh
 * layout manager and adapter on each emitted list, and registers that observer on the dao's
 * LiveData.
 */
package app.ui.upcoming

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.lottery.adapters.UpcomingAdapter
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.room.AppDatabase
import com.lanvorio.lotteryresults.ui.upcoming.UpcomingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun UpcomingFragment.loadRecyclerView() {
    val mContext = requireContext()
    if (AppDatabase.instance == null) {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two callers that both passed the outer check from building two databases.
        synchronized(AppDatabase::class) {
            if (AppDatabase.instance == null) AppDatabase.instance = (
                Room.databaseBuilder(
                    mContext.applicationContext,
                    AppDatabase::class.java,
                    "lottery_db"
                ).addMigrations(AppDatabase.MIGRATION_1_2).build()
            )
        }
    }
    val observer = Observer<List<Lottery>> { t ->
        t?.let {
            binding?.recyclerView?.layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            binding?.recyclerView?.adapter =
                UpcomingAdapter(it as ArrayList<Lottery>, OpenDetailListener(this@loadRecyclerView))
        }
    }
    val dbLotteryList = AppDatabase.instance?.lotteryDao()?.getLotteries()
    // observe must be called on the main thread, so registration is posted there, with the
    // view as lifecycle owner, so a screen that was left no longer gets updates.
    CoroutineScope(Dispatchers.Main).launch {
        // If the fragment has no view at this moment, registration is skipped and the list is
        // never filled.
        dbLotteryList?.observe(viewLifecycleOwnerLiveData.value ?: return@launch, observer)
    }
}
