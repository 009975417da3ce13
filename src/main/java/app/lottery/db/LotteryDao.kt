/*
 * Room data access for the lotteries table. Every read returns LiveData, so observers get fresh
 * results whenever the table changes.
 */
package app.lottery.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.lanvorio.lotteryresults.models.Lottery

@Dao
interface LotteryDao {

    /**
     * observedEntities ties the raw query's LiveData to the lotteries table, because Room cannot
     * infer the tables from a query built at runtime.
     */
    @RawQuery(observedEntities = [Lottery::class])
    fun filterLotteries(query: SupportSQLiteQuery): LiveData<List<Lottery>>

    @Query("SELECT * FROM lotteries ORDER BY date DESC")
    fun getAll(): LiveData<List<Lottery>>

    @Query("SELECT DISTINCT name FROM lotteries")
    fun getNames(): LiveData<List<String>>

    /**
     * A draw with a number already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(lotteries: List<Lottery>)

    /**
     * BETWEEN includes both bounds, and the single-row result is null when no row matches.
     */
    @Query("SELECT * FROM lotteries WHERE date BETWEEN :from AND :to")
    fun getLotteriesBetweenDatesAsLiveData(from: Long, to: Long): LiveData<Lottery?>

    @Query("SELECT * FROM lotteries ORDER BY nextDraw ASC")
    fun getLotteries(): LiveData<List<Lottery>>
}
