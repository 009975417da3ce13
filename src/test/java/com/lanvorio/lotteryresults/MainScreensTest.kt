/*
 * Robolectric tests cover MainActivity's navigation, its progress dialog and its ad SDK calls, and
 * the detail and about screens reached from today's result. setUp passes the single draw D1 to
 * TestHost and signs in; start() stores a draw and builds the activity, so the result screen opens
 * on it, and openDetail() goes on through the result's detail button. prizes() turns each prize
 * tier of the detail list into one line of title, amount, layout and marked numbers. awaitEquals
 * polls for the expected lines and then asserts, so a failure shows both lists.
 */
package com.lanvorio.lotteryresults

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lottery.adapters.PrizeNumberAdapter
import app.lottery.dialog.ProgressDialogFragment
import com.lanvorio.lotteryresults.models.Fourth
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.models.Third
import com.lanvorio.lotteryresults.ui.detail.DetailFragment
import com.lanvorio.lotteryresults.ui.result.ResultFragment
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.binding.FragmentDetailBinding
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    /**
     * The third tier's amount "3RD PRIZE-RS :50000" must show as "3rd Prize ₹ 50,000"; the fourth
     * tier's short numbers show in a four-column grid in small text, marked "~" in allPrizes.
     */
    private val draw = TestHost.lottery("D1").copy(third = Third(arrayListOf("WD 111111", "WE 123999"), "3RD PRIZE-RS :50000"),
        fourth = Fourth(listOf("4567", "8901"), "4TH PRIZE-RS :5000"))
    private lateinit var activity: MainActivity

    /**
     * Sign-in follows TestHost.setUp and comes before any test builds the activity.
     */
    @Before
    fun setUp() = TestHost.setUp(listOf(draw)).also { TestHost.signIn() }

    @After
    fun tearDown() = TestHost.tearDown()

    private fun start(stored: Lottery = draw) {
        // The draw is stored before the activity is built, so the result screen finds it on its
        // first load.
        TestHost.store(listOf(stored))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /**
     * The screen on show is the primary navigation fragment of the NavHostFragment's child
     * fragment manager.
     */
    private fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun tap(id: Int, to: Int) {
        activity.requireViewById<View>(id).performClick()
        // The wait message names the destination by its resource entry name.
        TestHost.waitFor("destination ${activity.resources.getResourceEntryName(to)}") { destination() == to }
    }

    /** Opens the detail screen the way the user does: the detail button of today's result. */
    private fun openDetail(): FragmentDetailBinding {
        start()
        val result = current() as ResultFragment
        // Waiting until the result screen shows D1 ensures the detail button opens that draw.
        TestHost.waitFor("today's draw") { result.binding!!.numberText.text == "D1" }
        tap(R.id.action_detail, R.id.navigation_detail)
        return (current() as DetailFragment).binding!!
    }

    private fun <T> awaitEquals(expected: T, actual: () -> T) {
        // runCatching swallows the wait's timeout, so the assertEquals below reports both the
        // expected and the actual value.
        runCatching { TestHost.waitFor("$expected") { actual() == expected } }
        assertEquals(expected, actual())
    }

    /** Each prize row: title, amount, layout and its numbers (*highlighted, ~small, plain large). */
    private fun prizes(b: FragmentDetailBinding) = (0 until b.recyclerView.adapter!!.itemCount).map { i ->
        val row = b.recyclerView.findViewHolderForAdapterPosition(i)?.itemView ?: return@map "unbound"
        // Each tier row holds its own nested list of numbers.
        val list = row.requireViewById<RecyclerView>(R.id.recycler_view)
        val lm = list.layoutManager
        // A number whose holder is not bound shows as "?", and an unbound tier row as "unbound",
        // so incomplete binding fails the comparison instead of throwing.
        val numbers = (0 until (list.adapter?.itemCount ?: 0)).joinToString(",") { j ->
            val v = list.findViewHolderForAdapterPosition(j)?.itemView ?: return@joinToString "?"
            // text() gives null for a hidden view, which lets the chain below fall through to the
            // next style.
            fun text(id: Int) = v.requireViewById<TextView>(id).takeIf { it.isVisible }?.text
            // A visible card marks a highlight, as in "*WA 123456". Otherwise the bold text is
            // taken as it is, and when the bold view is hidden the normal text gets "~", as in
            // "~4567".
            if (v.requireViewById<View>(R.id.card_view).isVisible) "*" + text(R.id.text_highlight) else text(R.id.text_bold) ?: "~" + text(R.id.text_normal)
        }
        // The layout part is "gridN", with N the span count, for a GridLayoutManager and "linear"
        // for any other manager.
        listOf(row.requireViewById<TextView>(R.id.tv_prize).text, row.requireViewById<TextView>(R.id.tv_amount).text,
            if (lm is GridLayoutManager) "grid${lm.spanCount}" else "linear", numbers).joinToString(" ")
    }

    /**
     * Consolidation numbers sit in two columns and the fourth tier's in four; the other tiers are
     * linear.
     */
    private val allPrizes = listOf("1st Prize ₹ 7,500,000 linear WA 123456", "Consolidation ₹ 8,000 grid2 WB 123456,WC 123456",
        "3rd Prize ₹ 50,000 linear WD 111111,WE 123999", "4th Prize ₹ 5,000 grid4 ~4567,~8901")

    private fun day(millis: Long) = SimpleDateFormat("dd/MM/yyyy").format(Date(millis))

    @Test
    fun mainWindowSwitchesScreensShowsProgressAndReachesTheAdSdk() {
        start()
        // Start-up must have passed this app id and a 60-second gap between ads to the ad SDK.
        assertEquals("YOUR_STARTAPP_APP_ID", StartAppSDK.lastAppId)
        assertEquals(60, StartAppAd.lastPreferences.secondsBetweenAds)
        assertEquals(R.id.navigation_result, destination())
        tap(R.id.navigation_upcoming, R.id.navigation_upcoming)
        tap(R.id.navigation_history, R.id.navigation_history)
        // The floating button leads back to the result screen.
        tap(R.id.fab, R.id.navigation_result)
        tap(R.id.action_about, R.id.aboutFragment)

        activity.showProgressDialog()
        val dialog = ProgressDialogFragment.progressDialog!!
        TestHost.waitFor("progress shown") { dialog.dialog?.isShowing == true }
        // The dialog must have been created with the PROGRESS type in its "dialog_type" argument.
        assertEquals(ProgressDialogFragment.DialogType.PROGRESS, dialog.requireArguments().getSerializable("dialog_type"))
        activity.dismissProgressDialog()
        // Dismissal is awaited as the fragment leaving, not only as the dialog hiding.
        TestHost.waitFor("progress dismissed") { !dialog.isAdded }

        val backs = StartAppAd.backPressedCount
        activity.onBackPressed()
        TestHost.waitFor("back from about") { destination() == R.id.navigation_result }
        // Back from about returns to the result screen and is reported once to StartAppAd.
        assertEquals(backs + 1, StartAppAd.backPressedCount)
    }

    @Test
    fun detailShowsTheDrawAndItsPrizeTiersAndBackReturns() {
        val b = openDetail()
        awaitEquals(allPrizes) { prizes(b) }
        assertEquals("WIN-WIN D1", b.footerText.text.toString())
        // The header shows today's date, the footer repeats the name and number, and the next draw
        // falls 7 days ahead.
        assertEquals("DRAW held on ${day(TestHost.today())}, 3:00 PM", b.headerText.text.toString())
        assertEquals("Next Draw will be held on ${day(TestHost.daysFromToday(7))}", b.actionText.text.toString())
        // A regular draw shows the scrolling prize list and hides the content layout used for
        // documents.
        assertTrue(b.scrollView.isVisible && !b.contentLayout.isVisible)
        b.backImage.performClick()
        TestHost.waitFor("back on result") { destination() == R.id.navigation_result }
    }

    @Test
    fun searchKeepsPrizesWithAMatchingNumberHighlightsThemAndClearingRestores() {
        val b = openDetail()
        awaitEquals(allPrizes) { prizes(b) }
        // With "123" a tier stays only if one of its numbers contains it. Matching numbers are
        // highlighted while the others, such as WD 111111, stay plain, and the fourth tier (4567,
        // 8901) is dropped.
        b.searchView.setQuery("123", false)
        awaitEquals(listOf("1st Prize ₹ 7,500,000 linear *WA 123456", "Consolidation ₹ 8,000 grid2 *WB 123456,*WC 123456",
            "3rd Prize ₹ 50,000 linear WD 111111,*WE 123999")) { prizes(b) }
        // An empty query restores all four tiers with no highlight.
        b.searchView.setQuery("", false)
        awaitEquals(allPrizes) { prizes(b) }
    }

    @Test
    fun prizeAmountThatIsNotANumberShowsAsTextOnResultAndDetail() {
        // With " EACH" appended the amount is not a number, so it shows unformatted as "₹ 50000
        // EACH" rather than "₹ 50,000".
        start(draw.copy(third = Third(arrayListOf("WD 111111", "WE 123999"), "3RD PRIZE-RS :50000 EACH")))
        val result = (current() as ResultFragment).binding!!
        // Position 2 of the result screen's prize list is the third tier.
        awaitEquals("₹ 50000 EACH") { result.rvPrize.findViewHolderForAdapterPosition(2)?.itemView
            ?.requireViewById<TextView>(R.id.tv_prize_title)?.text?.toString() }
        tap(R.id.action_detail, R.id.navigation_detail)
        val b = (current() as DetailFragment).binding!!
        awaitEquals(allPrizes.toMutableList().also { it[2] = "3rd Prize ₹ 50000 EACH linear WD 111111,WE 123999" }) { prizes(b) }
    }

    @Test
    fun reusedNumberRowDropsAnEarlierHighlight() {
        // Position 0 contains the query "123" and position 1 does not; "LARGE" selects bold text
        // over normal text.
        val adapter = PrizeNumberAdapter(arrayListOf("WA 123456", "WB 999999"), "LARGE", "123")
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        val card = holder.itemView.requireViewById<View>(R.id.card_view)
        adapter.onBindViewHolder(holder, 0)
        // The idle lets work posted by the bind run before the views are checked.
        TestHost.idleFor(100)
        assertTrue(card.isVisible)
        // Binding the same holder to a non-matching number must hide the card left visible by the
        // first bind and show the bold text.
        adapter.onBindViewHolder(holder, 1)
        TestHost.idleFor(100)
        assertFalse(card.isVisible)
        assertEquals("WB 999999", holder.itemView.requireViewById<TextView>(R.id.text_bold).takeIf { it.isVisible }?.text)
    }

    @Test
    fun otherLotteryDetailShowsItsDocumentInTheWebView() {
        start(TestHost.lottery("DOC1", name = "OTHER_LOTTERY", path = "docs/1.pdf"))
        val result = current() as ResultFragment
        TestHost.waitFor("document on result") { result.binding!!.otherLotteryView.isShown }
        tap(R.id.action_detail, R.id.navigation_detail)
        val b = (current() as DetailFragment).binding!!
        assertEquals("DOC1", b.titleText.text.toString())
        // A document draw shows the content layout with its progress bar and hides the prize list
        // and the message text until the page loads.
        assertTrue(!b.scrollView.isVisible && b.contentLayout.isVisible && b.progressBar.isVisible && !b.messageText.isVisible)
        // The document path is loaded through a viewer URL that embeds the draw file's full
        // address.
        val url = "https://drive.google.com/viewerng/viewer?embedded=true&url=https://draw-files.example/docs/1.pdf"
        assertEquals(url, shadowOf(b.webView).lastLoadedUrl)
        // Once the page finishes, the progress bar is hidden and the content stays on show.
        shadowOf(b.webView).webViewClient.onPageFinished(b.webView, url)
        assertTrue(!b.progressBar.isVisible && b.contentLayout.isVisible)
    }

    @Test
    fun aboutRatesInTheStoreAppOrElseOnTheStorePageAndBackReturns() {
        start()
        tap(R.id.action_about, R.id.aboutFragment)
        val pkg = activity.packageName
        val app = shadowOf(activity.application)
        fun resolvable(uri: String) = shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store.app"; name = "store.app.View" } })
        // With activity checking on, starting an intent that no activity resolves fails, so only
        // the intents made resolvable here can start.
        app.checkActivities(true)
        // Only the web store page resolves here, so the app falls back to it and starts exactly
        // one activity, as the null check below shows.
        resolvable("https://play.google.com/store/apps/details?id=$pkg")
        activity.requireViewById<View>(R.id.action_rate_us).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=$pkg", app.nextStartedActivity.dataString)
        assertNull(app.nextStartedActivity)

        // Once the store app's scheme resolves as well, that intent is the one started.
        resolvable("market://details?id=$pkg")
        activity.requireViewById<View>(R.id.action_rate_us).performClick()
        assertEquals("market://details?id=$pkg", app.nextStartedActivity.dataString)

        activity.requireViewById<View>(R.id.action_back).performClick()
        TestHost.waitFor("back from about") { destination() == R.id.navigation_result }
    }
}
