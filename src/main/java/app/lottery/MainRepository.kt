/*
 * Fetches lottery results from the API service and writes them into a Room database that is built
 * on first use, in the background. getResult keeps its first fetched list in memory. getAll and
 * getResult store what they fetch, while getLive only passes the live response through.
 */
package app.lottery

import android.content.Context
import androidx.room.Room
import app.network.ApiServiceHolder
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.models.ResponseResult
import com.lanvorio.lotteryresults.room.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainRepository(val apiHelper: ApiServiceHolder, val context: Context) {
    private var lotteryCache: ArrayList<Lottery>? = null
    suspend fun getAll(): Boolean {
        val response = apiHelper.apiService.getAllResults()
        saveToDb(response.lotteries as ArrayList<Lottery>, context)
        return true
    }

    suspend fun getResult(
        minutes: Long,
        localTS: Long
    ): ArrayList<Lottery> {
        // Once set, the cache answers every later call, whatever minutes and localTS are.
        if (lotteryCache != null) return lotteryCache!!
        val response = apiHelper.apiService.getResultsBetween(minutes, localTS)
        lotteryCache = response.lotteries as ArrayList<Lottery>
        lotteryCache?.let {
            saveToDb(it, context)
        }
        return lotteryCache as ArrayList<Lottery>
    }

    suspend fun getLive(): ResponseResult = apiHelper.apiService.getLiveResults()

    private fun saveToDb(list: ArrayList<Lottery>, context: Context) {
        // Runs on a new IO scope that is not tied to the caller, so callers return before the
        // insert finishes.
        CoroutineScope(Dispatchers.IO).launch {
            if (AppDatabase.instance == null) {
                // The second null check inside the lock stops two coroutines from each building a
                // database.
                synchronized(AppDatabase::class) {
                    if (AppDatabase.instance == null) AppDatabase.instance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java, "lottery_db"
                    ).addMigrations(AppDatabase.MIGRATION_1_2)
                        .build()
                }
            }
            AppDatabase.instance?.lotteryDao()?.insert(list)
        }
    }
}
