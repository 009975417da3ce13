package com.lanvorio.lotteryresults

import org.robolectric.RuntimeEnvironment
import app.lottery.prefs.AppPreferences
import com.lanvorio.lotteryresults.room.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestHost.setUp(listOf(TestHost.lottery("TODAY1"), TestHost.lottery("OLD1", date = TestHost.daysFromToday(-3))))

    @After
    fun tearDown() = TestHost.tearDown()

    @Test
    fun firstStartLogsInStoresTodaysDrawsAndOpensMain() {
        val loginsBefore = TestHost.server.requestCount("/auth/login") // counted across the run's tests
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()

        TestHost.waitFor("MainActivity to open") {
            shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
        }
        val prefs = AppPreferences.preferences!!
        assertNotNull(prefs.getString("uuid", null))
        assertNotNull(prefs.getString("refreshToken", null))
        assertNotNull(prefs.getString("access_token", null))
        TestHost.waitFor("today's draw stored") { storedNumbers() == listOf("TODAY1") }
        assertEquals(loginsBefore + 1, TestHost.server.requestCount("/auth/login"))
    }

    private fun storedNumbers(): List<String> {
        val db = AppDatabase.instance ?: return emptyList()
        db.openHelper.readableDatabase.query("SELECT number FROM lotteries").use { c ->
            return generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }
}
