/*
 * Robolectric tests cover the result screen's four panels in these cases: today's stored draw, a
 * live result fetched from "/live" when no stored draw is today's, a refresh, a reload after the
 * store changes, a failed live fetch and an OTHER_LOTTERY document. setUp gives TestHost the older
 * draw and a live draw with HTML, then signs in. start() stores the given draws plus that older
 * one, builds MainActivity and returns it with its ResultFragment. panel() names the panels on
 * show, so tests can check that exactly one is visible, and "/live" request counts are read as
 * baselines before each step.
 */
package com.lanvorio.lotteryresults

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.detail.DetailFragmentArgs
import app.lottery.dialog.ProgressDialogFragment
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.ui.result.ResultFragment
import com.startapp.sdk.adsbase.StartAppAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ResultFragmentTest {
    /**
     * This three-day-old draw is stored in every test, so the store is never empty, yet it holds
     * no draw for today unless a test adds one.
     */
    private val old = TestHost.lottery("OLD1", date = TestHost.daysFromToday(-3))

    @Before
    fun setUp() {
        // The live draw's HTML holds an "Advertisement" label next to the number; the screen must
        // keep the number and drop the label.
        TestHost.setUp(listOf(old, TestHost.lottery("LIVE1", date = TestHost.daysFromToday(-1),
            html = "<p style=\"color:#ffa400;\">Advertisement<b>WA 123456</b></p>")))
        TestHost.signIn()
    }

    @After
    fun tearDown() = TestHost.tearDown()

    private fun start(vararg stored: Lottery): Pair<MainActivity, ResultFragment> {
        TestHost.store(stored.toList() + old)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The result screen is the nav host's primary navigation fragment right after setup.
        return activity to host.childFragmentManager.primaryNavigationFragment as ResultFragment
    }

    /** The one panel showing, by name. */
    private fun panel(f: ResultFragment): String = f.binding!!.run {
        // The keys of the views on show are joined with ", ", so one panel gives its name, none
        // gives "" and several give a list.
        mapOf("live" to liveResultView, "result" to resultContent, "other" to otherLotteryView, "none" to noResultView)
            .filterValues { it.isShown }.keys.joinToString()
    }

    private fun day(pattern: String, millis: Long) = SimpleDateFormat(pattern).format(Date(millis))

    @Test
    fun todaysStoredDrawShowsWithPrizesDetailOpensItAndBackFinishes() {
        val lives = TestHost.server.requestCount("/live")
        val (activity, f) = start(TestHost.lottery("TODAY1"))
        val b = f.binding!!
        // Waiting until position 2 is bound ensures the third prize row exists before the rows are
        // read.
        TestHost.waitFor("stored draw shown") { b.numberText.text == "TODAY1" && b.rvPrize.findViewHolderForAdapterPosition(2) != null }
        assertEquals("result", panel(f))
        val today = TestHost.today()
        // The date parts, the name and the number must match today's draw.
        assertEquals(listOf(day("MMMM", today), day("EEEE", today), day("dd", today), "WIN-WIN", "TODAY1", "TODAY1", "WIN-WIN"),
            listOf(b.monthText, b.dayNameText, b.dayNumberText, b.nameText, b.numberText, b.tvHeading, b.tvName).map { it.text.toString() })
        assertEquals("NEXT DRAW ON " + day("dd/MM/yyyy", TestHost.daysFromToday(7)) + " 3:00 PM", b.nextDrawText.text.toString())
        val rows = (0 until b.rvPrize.adapter!!.itemCount).map { i ->
            val row = b.rvPrize.findViewHolderForAdapterPosition(i)!!.itemView
            listOf(R.id.tv_prize_amount, R.id.tv_prize_number, R.id.tv_prize_title).joinToString(" | ") { row.findViewById<AppCompatTextView>(it)!!.text }
        }
        // Each row reads the tier name, then the numbers, then the amount.
        assertEquals(listOf("1ST PRIZE | WA 123456 | ₹ 7,500,000", "CONSOLIDATION | WB 123456,WC 123456 | ₹ 8,000",
            "3RD PRIZE | WD 111111,WE 222222 | ₹ 50,000"), rows)
        // A draw dated today is shown from the store with no "/live" request.
        assertEquals(lives, TestHost.server.requestCount("/live"))

        val ads = StartAppAd.showAdCount
        // Opening the detail shows one ad and passes the draw as the detail argument.
        b.actionDetail.performClick()
        TestHost.waitFor("detail open") { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.navigation_detail }
        val args = activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!.arguments!!
        assertEquals("TODAY1", DetailFragmentArgs.fromBundle(args).lottery.number)
        assertEquals(ads + 1, StartAppAd.showAdCount)
        activity.onBackPressed()
        TestHost.waitFor("back on result") { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.navigation_result }
        // The first back returns from the detail; only the second, made on the result screen,
        // finishes the activity.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noDrawTodayFetchesLiveWithProgressAndRefreshFetchesAgain() {
        val lives = TestHost.server.requestCount("/live")
        val (activity, f) = start()
        val b = f.binding!!
        // With no draw from today stored, the screen fetches the live result.
        TestHost.waitFor("live result") { b.lotteryNumber.text == "LIVE1" }
        assertEquals("live", panel(f))
        val html = b.htmlContent.text.toString()
        // The message argument reports the rendered text if the check fails.
        assertTrue(html, html.contains("WA 123456") && !html.contains("Advertisement"))
        assertTrue(ProgressDialogFragment.progressDialog != null)
        TestHost.waitFor("progress dismissed") { activity.supportFragmentManager.fragments.none { it is ProgressDialogFragment } }

        // The next live response is replaced, so the refresh can be told apart from the first
        // fetch.
        TestHost.serve(listOf(TestHost.lottery("LIVE2", html = "<p>second</p>")))
        b.actionRefresh.performClick()
        // Refresh clears the panel at once, before the new result arrives.
        assertEquals("none", panel(f))
        TestHost.waitFor("refreshed live result") { b.lotteryNumber.text == "LIVE2" }
        assertEquals("live", panel(f))
        // One request comes at start and one on refresh.
        assertEquals(lives + 2, TestHost.server.requestCount("/live"))
    }

    @Test
    fun afterReturningFromAnotherScreenAStoreChangeLoadsTheLiveResultOnce() {
        val (activity, f) = start()
        TestHost.waitFor("live result") { f.binding!!.lotteryNumber.text == "LIVE1" }
        val nav = activity.findNavController(R.id.nav_host_fragment)
        activity.requireViewById<View>(R.id.action_about).performClick()
        TestHost.waitFor("about") { nav.currentDestination?.id == R.id.aboutFragment }
        activity.onBackPressed()
        TestHost.waitFor("back on result") { nav.currentDestination?.id == R.id.navigation_result && panel(f) == "live" }
        // Idling lets any work from the return settle before the baseline is read.
        TestHost.idleFor(300)
        val lives = TestHost.server.requestCount("/live")

        // A new stored draw, still not today's, changes the store and must set off one live
        // reload.
        TestHost.store(listOf(TestHost.lottery("NEW1", date = TestHost.daysFromToday(-2))))
        TestHost.waitFor("live result again") { TestHost.server.requestCount("/live") > lives && panel(f) == "live" }
        // The extra idle gives any second reload time to happen, so the count proves there is
        // exactly one.
        TestHost.idleFor(300)
        assertEquals(lives + 1, TestHost.server.requestCount("/live"))
    }

    @Test
    fun failedLiveFetchShowsToastAndLivePanel() {
        // The failures are set before start, so the screen's first live fetch fails.
        TestHost.server.failNext("/live", 2)
        val (activity, f) = start()
        TestHost.waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Something went wrong, please try again." }
        TestHost.server.failNext("/live", 0) // the server is shared by the tests: drop any failure the retry left
        // Even after the failure, the live panel is the one on show.
        assertEquals("live", panel(f))
        TestHost.waitFor("progress dismissed") { activity.supportFragmentManager.fragments.none { it is ProgressDialogFragment } }
    }

    @Test
    fun otherLotteryLoadsItsDocumentAndPageFinishedHidesProgress() {
        val (_, f) = start(TestHost.lottery("DOC1", name = "OTHER_LOTTERY", path = "docs/1.pdf"))
        val b = f.binding!!
        TestHost.waitFor("web panel") { b.otherLotteryView.isShown }
        assertEquals("other", panel(f))
        // The heading shows the draw's number.
        assertEquals("DOC1", b.tvHeading.text.toString())
        // The document path is loaded through an embedding viewer URL built from the draw's path.
        val url = "https://drive.google.com/viewerng/viewer?embedded=true&url=https://lottery-results.example/docs/1.pdf"
        assertEquals(url, shadowOf(b.webView).lastLoadedUrl)
        // The progress bar stays visible until the page reports that it has finished.
        assertEquals(View.VISIBLE, b.webViewProgress.visibility)
        shadowOf(b.webView).webViewClient.onPageFinished(b.webView, url)
        assertEquals(View.GONE, b.webViewProgress.visibility)
        assertEquals("other", panel(f))
    }
}
