/*
 * Tests the Room lottery table through LotteryDao the way the app reads it. Each query is observed
 * as LiveData, and assertBecomes idles the main looper until the observed value matches. dao()
 * builds lottery_db with MIGRATION_1_2 and stores it in AppDatabase.instance, so TestHost.tearDown
 * closes it. Inserts run on a background thread and are joined, because Room rejects writes on the
 * main thread. The tests cover column mapping, replacing a row on a repeated number, the order and
 * filter of each query, opening a version 1 file and reading rows with missing columns.
 */
package com.lanvorio.lotteryresults.room

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import app.lottery.db.LotteryDao
import app.lottery.db.fromJson
import app.lottery.db.toJson
import com.lanvorio.lotteryresults.TestHost
import com.lanvorio.lotteryresults.TestHost.daysFromToday
import com.lanvorio.lotteryresults.TestHost.lottery
import com.lanvorio.lotteryresults.TestHost.today
import com.lanvorio.lotteryresults.models.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A marker for "not yet emitted", kept distinct from an emitted null.
     */
    private object None

    @Before
    fun setUp() = TestHost.setUp()

    @After
    fun tearDown() = TestHost.tearDown()

    /** The database as MainRepository builds it. */
    private fun dao(): LotteryDao = Room.databaseBuilder(context, AppDatabase::class.java, "lottery_db")
        .addMigrations(AppDatabase.MIGRATION_1_2).build().also { AppDatabase.instance = it }.lotteryDao()

    /**
     * Runs insert on a new thread and joins it, so the rows are written before the next line runs.
     */
    private fun LotteryDao.insertOffMain(vararg draws: Lottery) = thread { insert(draws.toList()) }.join()

    private fun <T> LiveData<T>.latest(): () -> Any? {
        var value: Any? = None
        // observeForever has no lifecycle, so the observer stays for the whole test and receives
        // each emission when the main looper runs.
        observeForever { value = it }
        return { value }
    }

    private fun assertBecomes(expected: Any?, actual: () -> Any?) {
        // runCatching swallows the timeout, so the following assertEquals reports both values
        // instead of the bare timeout message.
        runCatching { TestHost.waitFor("$expected") { actual() == expected } }
        assertEquals(expected, actual())
    }

    /**
     * Fills every column, including all eight prize groups and the html, with __v set to 3.
     */
    private fun full(number: String, date: Long) = Lottery(
        3, "id-$number", "KARUNYA", "/r/$number", "3:00 PM", daysFromToday(2), number, "2024-05-01", date,
        First("KA 1", "1ST"), Consolidation(listOf("KB 1", "KB 2"), "CONS"), Second("KC 1", "2ND"),
        Third(listOf("KD 1"), "3RD"), Fourth(listOf("4 1", "4 2"), "4TH"), Fifth(listOf("5 1"), "5TH"),
        Sixth(listOf("6 1"), "6TH"), Seventh(listOf("7 1"), "7TH"), Eighth(listOf("8 1"), "8TH"), "<p>$number</p>"
    )

    @Test
    fun insertStoresEveryColumnAndARefetchedDrawReplacesItsRow() {
        val dao = dao()
        val all = dao.getAll().latest()
        val a = full("A1", today())
        val b = lottery("B2", date = daysFromToday(-1))
        dao.insertOffMain(b, a)
        // getAll returns the newest date first: a is today and b is yesterday.
        assertBecomes(listOf(a, b), all)

        // The number list is stored as JSON array text, while the prize texts and the html sit in
        // plain columns.
        AppDatabase.instance!!.openHelper.readableDatabase.query("SELECT cons_price_num, second_prize, eighth_price, html FROM lotteries WHERE number='A1'").use {
            it.moveToFirst()
            assertEquals(listOf("[\"KB 1\",\"KB 2\"]", "2ND", "8TH", "<p>A1</p>"), (0..3).map(it::getString))
        }

        // The same number makes insert replace the row. The nulled fields show that no old values
        // survive, and the date two days back moves it behind b.
        val again = a.copy(name = "WIN-WIN", second = null, html = null, date = daysFromToday(-2))
        dao.insertOffMain(again)
        assertBecomes(listOf(b, again), all)
    }

    @Test
    fun queriesGiveWhatTheirSqlSaysAndEmitAgainAfterAnInsert() {
        val dao = dao()
        val t = lottery("T1", "WIN-WIN", today(), daysFromToday(7))
        // One millisecond before today's midnight is the last instant of yesterday, so today's
        // range leaves it out.
        val y = lottery("Y1", "KARUNYA", today(0) - 1, daysFromToday(1))
        val o = lottery("O1", "WIN-WIN", daysFromToday(-3), daysFromToday(3))
        val names = dao.getNames().latest()
        val all = dao.getAll().latest()
        val byNext = dao.getLotteries().latest()
        // ResultFragment's range: local midnight to 23:59:59.999 today.
        val todays = dao.getLotteriesBetweenDatesAsLiveData(today(0), today(23) + 3_599_999).latest()
        // The four queries HistoryFragment.filterLotteries builds.
        val filters = listOf(
            SimpleSQLiteQuery("SELECT * FROM lotteries WHERE name=? ORDER BY date ASC", arrayOf<Any>("WIN-WIN")),
            SimpleSQLiteQuery("SELECT * FROM lotteries WHERE name=? ORDER BY date DESC", arrayOf<Any>("WIN-WIN")),
            SimpleSQLiteQuery("SELECT * FROM lotteries ORDER BY date ASC"),
            SimpleSQLiteQuery("SELECT * FROM lotteries ORDER BY date DESC")
        ).map { dao.filterLotteries(it).latest() }
        val lists = listOf(names, all, byNext) + filters
        // Before any insert, the list queries emit empty lists and the single-row range query
        // emits null.
        assertBecomes(List(lists.size) { emptyList<Lottery>() } + listOf(null), { (lists + todays).map { it() } })

        dao.insertOffMain(o, t, y)
        // Three rows share two names, so getNames returns each name once, and the list is sorted
        // because its order isn't asserted.
        assertBecomes(listOf("KARUNYA", "WIN-WIN")) { (names() as List<*>).map { it as String }.sorted() }
        assertBecomes(listOf(t, y, o), all)
        // getLotteries orders by nextDraw ascending: y is in 1 day, o in 3 and t in 7.
        assertBecomes(listOf(y, o, t), byNext)
        // Only t falls in today's range, since y misses it by one millisecond.
        assertBecomes(t, todays)
        // The name filter gives o (three days back) and t, and without the filter y (yesterday)
        // falls between them.
        assertBecomes(listOf(listOf(o, t), listOf(t, o), listOf(o, y, t), listOf(t, y, o))) { filters.map { it() } }
    }

    @Test
    fun versionOneDatabaseOpensThroughMigrationWithItsRowsKept() {
        // Writes a raw version 1 file at the path Room opens, before dao() builds the database.
        val file = context.getDatabasePath("lottery_db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE IF NOT EXISTS `lotteries` (`__v` INTEGER NOT NULL, `_id` TEXT NOT NULL, `name` TEXT, `path` TEXT, `time` TEXT, `nextDraw` INTEGER, `number` TEXT NOT NULL, `created` TEXT, `date` INTEGER, `first_price_num` TEXT, `first_price` TEXT, `cons_price_num` TEXT, `cons_price` TEXT, `second_price_num` TEXT, `second_prize` TEXT, `third_price_num` TEXT, `third_prize` TEXT, `fourth_price_num` TEXT, `fourth_price` TEXT, `fifth_price_num` TEXT, `fifth_price` TEXT, `sixth_price_num` TEXT, `sixth_prize` TEXT, `seventh_price_num` TEXT, `seventh_prize` TEXT, `eighth_price_num` TEXT, `eighth_price` TEXT, PRIMARY KEY(`number`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1f0c2d9e8b7364512f0e9d8c7b6a594')")
            db.execSQL("INSERT INTO lotteries (__v, _id, name, number, date, first_price_num, first_price, third_price_num, third_prize) " +
                "VALUES (1, 'id-OLD', 'WIN-WIN', 'OLD1', ?, 'WA 1', '1ST', '[\"WD 1\"]', '3RD')", arrayOf<Any>(today()))
            // Version 1 makes Room run MIGRATION_1_2 when dao() opens the file.
            db.version = 1
        }
        val all = dao().getAll().latest()
        // The old row comes back with null for every column it lacked, and its third-prize JSON is
        // read into a list.
        assertBecomes(listOf(Lottery(1, "id-OLD", "WIN-WIN", null, null, null, "OLD1", null, today(), First("WA 1", "1ST"),
            null, null, Third(listOf("WD 1"), "3RD"), null, null, null, null, null, null)), all)
    }

    @Test
    fun groupWithOnlyItsPrizeAndMissingColumnsReadAsNull() {
        // The converters round-trip a list through JSON text, and null text reads as an empty
        // ArrayList.
        assertEquals(listOf("1", "22"), fromJson(toJson(listOf("1", "22"))))
        assertTrue(fromJson(null) is ArrayList && fromJson(null).isEmpty())

        val dao = dao()
        // A raw insert leaves every other column NULL, so the consolidation group holds only its
        // prize text.
        AppDatabase.instance!!.openHelper.writableDatabase.execSQL(
            "INSERT INTO lotteries (__v, _id, name, number, date, cons_price) VALUES (0, 'id-P1', 'NIRMAL', 'P1', ?, 'CONS')", arrayOf<Any>(today()))
        // Consolidation reads back with an empty number list and its prize, while First, with both
        // of its columns null, reads as null.
        val expected = Lottery(0, "id-P1", "NIRMAL", null, null, null, "P1", null, today(), null,
            Consolidation(emptyList(), "CONS"), null, null, null, null, null, null, null, null)
        // Every loader: getAll, getLotteries, the single-row range query and filterLotteries' cursorToLottery.
        val reads = listOf(dao.getAll().latest(), dao.getLotteries().latest(),
            dao.filterLotteries(SimpleSQLiteQuery("SELECT * FROM lotteries")).latest())
        // The range query emits the single row itself, not a list.
        val single = dao.getLotteriesBetweenDatesAsLiveData(today(0), today(23)).latest()
        assertBecomes(List(3) { listOf(expected) } + expected) { reads.map { it() } + single() }

        // Only three columns are selected, and the reader returns null for every column that is
        // absent, including date.
        val partial = dao.filterLotteries(SimpleSQLiteQuery("SELECT number, _id, name FROM lotteries")).latest()
        assertBecomes(listOf(Lottery(0, "id-P1", "NIRMAL", null, null, null, "P1", null, null,
            null, null, null, null, null, null, null, null, null, null)), partial)
    }
}
