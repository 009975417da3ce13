/*
 * Starts SplashActivity under Robolectric against the results API that TestHost runs, then checks
 * what the start leaves behind: tokens in AppPreferences, draws in the Room table and a started
 * MainActivity. Each test reads the server's request counts before it acts and compares them
 * afterwards, so requests made by earlier tests in the same sandbox don't affect the result. setUp
 * serves one draw dated today and one dated three days back. tearDown closes the database and
 * clears preferences and Firebase, so each start begins from nothing.
 */
package com.lanvorio.lotteryresults

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.lottery.prefs.AppPreferences
import com.lanvorio.lotteryresults.room.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestHost.setUp(listOf(TestHost.lottery("TODAY1"), TestHost.lottery("OLD1", date = TestHost.daysFromToday(-3))))

    @After
    fun tearDown() = TestHost.tearDown()

    private fun start(): SplashActivity {
        // Uses the launcher intent for the app's own package, so the activity starts as it would
        // from the home screen.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // setup() takes the activity through create, start and resume before the test reads it.
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    }

    // Takes the started activity off the queue, which the application's activities share.
    private fun waitForMain(splash: SplashActivity) = TestHost.waitFor("MainActivity to open") {
        // nextStartedActivity removes the next started intent from the queue and returns null when
        // there is none, so the wait keeps idling the looper until MainActivity is started.
        shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name
    }

    @Test
    fun firstStartLogsInStoresTodaysDrawsAndOpensMain() {
        // Read before the start, so the final assertion counts only the login made by this start.
        val logins = TestHost.server.requestCount("/auth/login")
        waitForMain(start())
        val prefs = AppPreferences.preferences!!
        assertNotNull(prefs.getString("uuid", null))
        assertNotNull(prefs.getString("refreshToken", null))
        assertNotNull(prefs.getString("access_token", null))
        // Draws are written off the main thread, so the test polls the table instead of reading it
        // once.
        TestHost.waitFor("today's draw stored") { storedNumbers() == listOf("TODAY1") }
        assertEquals(logins + 1, TestHost.server.requestCount("/auth/login"))
    }

    @Test
    fun laterStartSkipsLoginButFetchesAgain() {
        // The first start logs in and stores the tokens, and the second start should reuse them.
        waitForMain(start())
        val logins = TestHost.server.requestCount("/auth/login")
        val fetches = TestHost.server.requestCount("/result")

        waitForMain(start())

        assertEquals(logins, TestHost.server.requestCount("/auth/login"))
        // Exactly one more /result request shows that each start fetches the draws again even when
        // it keeps its tokens.
        assertEquals(fetches + 1, TestHost.server.requestCount("/result"))
    }

    @Test
    fun refusedLoginStaysOnSplashAndTheButtonOpensMain() {
        val logins = TestHost.server.requestCount("/auth/login")
        // Fails the next two logins, which are the first attempt and the one retry the splash
        // makes.
        TestHost.server.failNext("/auth/login", 2)
        val splash = start()
        TestHost.waitFor("the login and its one retry") { TestHost.server.requestCount("/auth/login") == logins + 2 }
        // Gives any late work 300 ms of looper time to start an activity, because nothing signals
        // that it is done.
        TestHost.idleFor(300)

        assertNull(shadowOf(splash).peekNextStartedActivity())
        // No refresh token is stored because neither login succeeded.
        assertNull(AppPreferences.preferences!!.getString("refreshToken", null))
        // Window focus starts the button's reveal, and two seconds of looper time lets it reach
        // full scale before the click.
        splash.onWindowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("the button shows at full height", 1f, splash.findViewById<View>(R.id.action_submit)!!.scaleY, 0f)
        splash.findViewById<View>(R.id.action_submit)!!.performClick()
        // The click opens MainActivity and finishes the splash.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    private fun storedNumbers(): List<String> {
        // If the app never built the database, this reads as no stored rows.
        val db = AppDatabase.instance ?: return emptyList()
        // Reads column 0 row by row until moveToNext returns false; use closes the cursor even
        // though the return leaves the block.
        db.openHelper.readableDatabase.query("SELECT number FROM lotteries").use { c ->
            return generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }
}
