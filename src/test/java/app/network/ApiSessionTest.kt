/*
 * Runs the network client under Robolectric against TestHost.server, which setUp seeds with one
 * lottery dated today and one dated three days back. Each test signs in and then counts requests
 * per path. The counts check how expired access tokens are refreshed, how a refused refresh ends,
 * and how failed calls are retried.
 */
package app.network

import app.lottery.MainRepository
import app.lottery.prefs.AppPreferences
import com.lanvorio.lotteryresults.TestHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ApiSessionTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server get() = TestHost.server
    private val prefs get() = AppPreferences.preferences!!

    @Before
    fun setUp() = TestHost.setUp(listOf(TestHost.lottery("TODAY1"), TestHost.lottery("OLD1", date = TestHost.daysFromToday(-3))))

    @After
    fun tearDown() = TestHost.tearDown()

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        // A 200 ms lifetime and a 300 ms sleep make sure the signed-in access token has expired
        // before the call.
        server.accessTokenLifetimeMs = 200
        TestHost.signIn()
        Thread.sleep(300)
        // The lifetime is raised before the call, so the token issued by the refresh stays valid
        // for the rest of the test.
        server.accessTokenLifetimeMs = 3_600_000L
        val oldRefresh = prefs.getString("refreshToken", null)
        val refreshes = server.requestCount("/auth/refresh-token")
        val calls = server.requestCount("/all")

        assertTrue(runBlocking { MainRepository(ApiServiceHolder(ApiClient.api), context).getAll() })

        assertEquals(refreshes + 1, server.requestCount("/auth/refresh-token"))
        assertEquals("401, then the retry with the new token", calls + 2, server.requestCount("/all"))
        assertNotNull(prefs.getString("refreshToken", null))
        // The refresh also replaces the stored refresh token, so its value must differ from the
        // one saved before.
        assertNotEquals(oldRefresh, prefs.getString("refreshToken", null))
        // The new access token is kept, so the next call goes through at once.
        assertTrue(runBlocking { MainRepository(ApiServiceHolder(ApiClient.api), context).getAll() })
        assertEquals(refreshes + 1, server.requestCount("/auth/refresh-token"))
        assertEquals(calls + 3, server.requestCount("/all"))
    }

    @Test
    fun refusedRefreshFailsTheCallAndDropsTheStoredRefreshToken() {
        server.accessTokenLifetimeMs = 200
        TestHost.signIn()
        // commit writes synchronously, so the token the server never issued is in place before the
        // call.
        prefs.edit().putString("refreshToken", "not-issued").commit()
        Thread.sleep(300)
        val refreshes = server.requestCount("/auth/refresh-token")

        try {
            // The call goes straight to ApiClient.api, so the HttpException it throws reaches the
            // catch.
            runBlocking { ApiClient.api.getAllResults() }
            fail("a call with an expired token and a refused refresh must fail")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
        assertTrue("no endless refreshing", server.requestCount("/auth/refresh-token") - refreshes <= 4)
        assertNull("the next start logs in again", prefs.getString("refreshToken", null))
    }

    @Test
    fun failedCallIsRetriedOnce() {
        TestHost.signIn()
        val calls = server.requestCount("/live")
        server.failNext("/live", 1)
        // Only TODAY1 comes back from /live, not OLD1. With one failure queued, the request count
        // rises by two.
        assertEquals(listOf("TODAY1"), runBlocking { ApiClient.api.getLiveResults() }.lotteries!!.map { it.number })
        assertEquals(calls + 2, server.requestCount("/live"))

        server.failNext("/live", 2)
        try {
            runBlocking { ApiClient.api.getLiveResults() }
            fail("two failures must fail the call")
        } catch (e: HttpException) {
            assertEquals(500, e.code())
        }
        // Two queued failures cost two more requests, so calls + 2 + 2 gives calls + 4, and the
        // second 500 reaches the caller.
        assertEquals(calls + 4, server.requestCount("/live"))
    }
}
