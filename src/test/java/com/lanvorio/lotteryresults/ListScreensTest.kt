/*
 * Robolectric tests drive MainActivity's bottom navigation to the upcoming and history list
 * screens. They check the first-visit fetch from "/all", the order and text of the rows, the
 * history spinners' filters and the tap that opens a draw's detail. Every test starts the same
 * way: the four draws go to TestHost.setUp, sign-in supplies the preferences, the "/all" count is
 * taken as a baseline, and only then is the activity built. The helpers poll through
 * TestHost.waitFor, and rows() lays the list out at a fixed size and reads each row as one
 * "|"-joined string, the same form row() and history() build from the Lottery values.
 */
package com.lanvorio.lotteryresults

import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.lottery.dialog.ProgressDialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanvorio.lotteryresults.TestHost.daysFromToday
import com.lanvorio.lotteryresults.TestHost.lottery
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.room.AppDatabase
import com.lanvorio.lotteryresults.ui.history.HistoryFragment
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import kotlin.concurrent.thread

/** Jobs 4 and 5: the upcoming and history screens, their first-visit fetch, filters and taps. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    // W2 and W1 share a name; K5's next draw equals its date (not announced yet).
    private val w1 = lottery("W1", "WIN-WIN", daysFromToday(-7), daysFromToday(1))
    /**
     * W2's next draw falls on W1's date, so the upcoming list, sorted by next draw, puts W2 first
     * at day -7, then K5 at -1, W1 at +1 and X9 at +3.
     */
    private val w2 = lottery("W2", "WIN-WIN", daysFromToday(-14), daysFromToday(-7))
    /**
     * An OTHER_LOTTERY draw is listed under its number, so this row's title is "X9" and not its
     * name.
     */
    private val x9 = lottery("X9", "OTHER_LOTTERY", daysFromToday(-2), daysFromToday(3))
    private val k5 = lottery("K5", "KARUNYA", daysFromToday(-1), daysFromToday(-1))
    private lateinit var prefs: SharedPreferences
    private lateinit var activity: MainActivity
    private var dialogBefore: ProgressDialogFragment? = null // the result screen's own fetch shows one too
    private var callsBefore = 0 // the stand-in counts calls across the tests of a run

    @Before
    fun setUp() {
        TestHost.setUp(listOf(w1, w2, x9, k5))
        prefs = TestHost.signIn()
        // The baseline is read before the activity exists, so allCalls() counts every "/all"
        // request from start-up on; assertEquals(1, allCalls()) after the first visit therefore
        // also shows that start-up made none.
        callsBefore = TestHost.server.requestCount("/all")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = TestHost.tearDown()

    @Test
    fun upcomingFirstVisitFetchesAllListsDrawsByNextDrawAndOpensDetail() {
        open(R.id.navigation_upcoming)
        awaitFetch(true)
        assertEquals(1, allCalls())
        // An upcoming row puts the next draw in the date columns and the last draw's date in its
        // description.
        fun upcoming(l: Lottery, title: String) = row(l.nextDraw!!, title, "LAST DRAW ON ${fmt("dd/MM/yyyy", l.date!!)} 3:00 PM")
        awaitRows(upcoming(w2, "WIN-WIN"), upcoming(k5, "KARUNYA"), upcoming(w1, "WIN-WIN"), upcoming(x9, "X9"))
        // Index 3 of the upcoming order is X9's row, the one with the latest next draw.
        tapRowAndAwaitDetail(3, "X9")
    }

    @Test
    fun historyFirstVisitFetchesAllListsDrawsAndOpensDetail() {
        open(R.id.navigation_history)
        awaitFetch(true)
        assertEquals(1, allCalls())
        // Once the names load, both spinners select their first item (ALL, DESCENDING): newest first.
        awaitRows(*history(k5, x9, w1, w2))
        assertEquals("ALL", spinner(R.id.start_spinner).text.toString())
        assertEquals("DESCENDING", spinner(R.id.end_spinner).text.toString())
        // In newest-first order K5 (day -1) is row 0 and X9 (day -2) is row 1.
        tapRowAndAwaitDetail(1, "X9")
    }

    @Test
    fun historySpinnersFilterByNameAndOrder() {
        open(R.id.navigation_history)
        awaitRows(*history(k5, x9, w1, w2))
        // The list screen is the primary navigation fragment of the nav host, which is itself the
        // activity's primary navigation fragment.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as HistoryFragment
        assertEquals("ALL", fragment.allLotteryNames[0])
        // W1 and W2 share WIN-WIN, so the four draws give three distinct names, and with ALL in
        // front the spinner holds 4 items; only the set of names is checked, hence
        // drop(1).sorted().
        assertEquals(listOf("KARUNYA", "OTHER_LOTTERY", "WIN-WIN"), fragment.allLotteryNames.drop(1).sorted())
        assertEquals(4, spinner(R.id.start_spinner).getSpinnerAdapter<String>().getItemCount())

        // End-spinner index 1 is ascending order and index 0 is descending.
        spinner(R.id.end_spinner).selectItemByIndex(1)
        awaitRows(*history(w2, w1, x9, k5)) // ALL, oldest first
        // Names are picked by their index in allLotteryNames, because their order there is not
        // asserted.
        spinner(R.id.start_spinner).selectItemByIndex(fragment.allLotteryNames.indexOf("WIN-WIN"))
        awaitRows(*history(w2, w1)) // WIN-WIN, ASCENDING
        spinner(R.id.end_spinner).selectItemByIndex(0)
        awaitRows(*history(w1, w2)) // WIN-WIN, DESCENDING
        spinner(R.id.start_spinner).selectItemByIndex(fragment.allLotteryNames.indexOf("KARUNYA"))
        awaitRows(*history(k5))
        spinner(R.id.start_spinner).selectItemByIndex(0)
        awaitRows(*history(k5, x9, w1, w2)) // ALL, DESCENDING

        // A newly stored name joins the list once; with no name selected the filter takes ALL.
        val a3 = lottery("A3", "AKSHAYA", daysFromToday(-3), daysFromToday(4))
        // The insert runs on its own thread and is joined, so the write stays off the main looper
        // the test drives and is finished before polling starts.
        thread { AppDatabase.instance!!.lotteryDao().insert(listOf(a3)) }.join()
        TestHost.waitFor("the new name") { "AKSHAYA" in fragment.allLotteryNames }
        assertEquals(listOf("AKSHAYA", "KARUNYA", "OTHER_LOTTERY", "WIN-WIN"), fragment.allLotteryNames.drop(1).sorted())
        assertEquals(5, spinner(R.id.start_spinner).getSpinnerAdapter<String>().getItemCount())
        spinner(R.id.start_spinner).clearSelectedItem()
        spinner(R.id.end_spinner).selectItemByIndex(1)
        // Oldest first by date: W2 (-14), W1 (-7), A3 (-3), X9 (-2), K5 (-1).
        awaitRows(*history(w2, w1, a3, x9, k5)) // ALL, oldest first
    }

    @Test
    fun failedFetchShowsToastAndIsRetriedOnTheNextVisitOnly() {
        // One draw already stored, as the start leaves today's draws.
        TestHost.waitFor("database") { AppDatabase.instance != null }
        // The database instance may not exist right after the activity is built, hence the poll;
        // the K5 stored here is what both screens still show when their fetch fails.
        thread { AppDatabase.instance!!.lotteryDao().insert(listOf(k5)) }.join()
        val error = "Something went wrong, please try again."
        TestHost.server.failNext("/all", 2) // the call and RetryInterceptor's one retry
        open(R.id.navigation_history)
        // Both attempts fail, so fetchAll is written as false and one toast is shown, while
        // history still lists K5 from the store.
        awaitFetch(false, toasts = 1)
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        awaitRows(*history(k5))

        TestHost.server.failNext("/all", 2)
        open(R.id.navigation_upcoming)
        awaitFetch(false, toasts = 2)
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        // Only the count is checked: the upcoming list shows the one stored draw.
        awaitRows(1)
        // A count of 0 drops any failures still pending, so the next visit's fetch succeeds.
        TestHost.server.failNext("/all", 0)

        // Back on today's result, then a later visit fetches again; the screens left behind must
        // no longer react to the new rows.
        open(R.id.navigation_result)
        // This count holds every failed attempt so far, and the next successful visit must add
        // exactly one.
        val failedCalls = allCalls()
        open(R.id.navigation_history)
        awaitFetch(true)
        assertEquals(failedCalls + 1, allCalls())
        // K5 is among the fetched draws, so the list shows 4 rows.
        awaitRows(4)
        // Once fetchAll is saved as true, later visits to either screen make no further "/all"
        // call and show no new toast, as the two final assertions check.
        open(R.id.navigation_upcoming)
        awaitRows(4)
        open(R.id.navigation_history)
        awaitRows(4)
        assertEquals(failedCalls + 1, allCalls())
        assertEquals(2, ShadowToast.shownToastCount())
    }

    private fun open(item: Int) {
        // The dialog present before navigating is kept, so awaitFetch can require that this visit
        // showed a new one.
        dialogBefore = ProgressDialogFragment.progressDialog
        activity.requireViewById<BottomNavigationView>(R.id.nav_view).requireViewById<View>(item).performClick()
        TestHost.waitFor("screen $item") { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == item }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen left ends its exit
    }

    /** A new progress dialog was shown and is gone, fetchAll is [saved], [toasts] toasts were shown. */
    private fun awaitFetch(saved: Boolean, toasts: Int = ShadowToast.shownToastCount()) {
        // toasts defaults to the current count, which means no new toast. A missing fetchAll key
        // reads as null, not false, so awaitFetch(false) needs the value actually written.
        // Likewise a null progress dialog fails the isAdded check, so a dialog must exist and have
        // been removed.
        TestHost.waitFor("fetch to end", 20_000) {
            prefs.all["fetchAll"] == saved && ShadowToast.shownToastCount() == toasts &&
                ProgressDialogFragment.progressDialog?.isAdded == false
        }
        // An instance different from the one recorded by open() proves that this visit's fetch
        // showed its own dialog.
        assertNotSame(dialogBefore, ProgressDialogFragment.progressDialog)
        assertNotNull(ShadowDialog.getLatestDialog())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Counts only the "/all" requests made since this test's setUp.
     */
    private fun allCalls() = TestHost.server.requestCount("/all") - callsBefore

    private fun spinner(id: Int) = activity.requireViewById<PowerSpinnerView>(id)

    private fun list(): RecyclerView = activity.requireViewById<RecyclerView>(R.id.recycler_view).apply {
        // Without a measure and layout pass at a fixed 1080 by 1920 size, the RecyclerView would
        // attach no child rows to read.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Each row's five TextViews are joined with "|" in the same order row() uses.
     */
    private fun rows(): List<String> = list().let { rv ->
        (0 until rv.childCount).map { i ->
            listOf(R.id.tv_month, R.id.tv_date, R.id.tv_day, R.id.tv_name, R.id.tv_description)
                .joinToString("|") { rv.getChildAt(i).requireViewById<TextView>(it).text }
        }
    }

    private fun awaitRows(vararg expected: String) {
        var seen: List<String> = emptyList()
        try {
            // seen keeps the last rows read, so a timeout can report them.
            TestHost.waitFor("rows") { rows().also { seen = it } == expected.toList() }
        } catch (e: AssertionError) {
            // On timeout the assertion compares the expected rows with the last rows seen, so the
            // failure shows the difference and not only a timeout.
            assertEquals(expected.toList(), seen)
        }
    }

    private fun awaitRows(count: Int) = TestHost.waitFor("$count rows") { rows().size == count }

    /**
     * Formats use the default locale, so the expected text follows the JVM locale the tests run
     * in.
     */
    private fun fmt(pattern: String, millis: Long) = SimpleDateFormat(pattern, Locale.getDefault()).format(millis)

    /**
     * The row is the month name, the two-digit day of the month and the weekday name, then the
     * title and the description.
     */
    private fun row(day: Long, title: String, description: String) =
        "${fmt("MMMM", day)}|${fmt("dd", day)}|${fmt("EEEE", day)}|$title|$description"

    /**
     * K5's next draw equals its date, so its description is "Not Announced"; X9, an OTHER_LOTTERY
     * draw, is titled by its number.
     */
    private fun history(vararg draws: Lottery) = draws.map { l ->
        row(l.date!!, if (l.name == "OTHER_LOTTERY") l.number else l.name!!,
            if (l.nextDraw == l.date) "Not Announced" else "NEXT DRAW ON ${fmt("dd/MM/yyyy", l.nextDraw!!)} 3:00 PM")
    }.toTypedArray()

    private fun tapRowAndAwaitDetail(index: Int, number: String) {
        // index is a child position in the list laid out by list().
        list().getChildAt(index).performClick()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        TestHost.waitFor("detail") { nav.currentDestination?.id == R.id.navigation_detail }
        // The detail destination must receive the tapped draw as its "lottery" argument, and that
        // draw's number identifies which row was tapped.
        assertEquals(number, nav.currentBackStackEntry!!.arguments!!.getParcelable<Lottery>("lottery")!!.number)
    }
}
