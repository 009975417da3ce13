package com.lanvorio.lotteryresults

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import app.network.ApiClient
import com.lanvorio.lotteryresults.models.RequestLogin
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import app.lottery.dialog.ProgressDialogFragment
import app.lottery.prefs.AppPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.Gson
import com.lanvorio.lotteryresults.models.Consolidation
import com.lanvorio.lotteryresults.models.First
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.models.ResponseResult
import com.lanvorio.lotteryresults.models.Third
import com.lanvorio.lotteryresults.room.AppDatabase
import hostkeystore.AndroidKeyStoreProvider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import resultsapi.ResultsApiServer
import java.io.File
import java.util.Calendar

/**
 * The host's part that the app's start needs (the device keystore, Firebase's init provider), the
 * results-API stand-in that ApiClient is pointed at, and small helpers for the tests.
 */
object TestHost {
    val dataFile: File = File.createTempFile("draws", ".json").apply { deleteOnExit() }

    /** Started once per sandbox, before ApiClient is first used, so the app talks to it. */
    val server: ResultsApiServer by lazy {
        val context = RuntimeEnvironment.getApplication()
        ResultsApiServer(dataFile.path, 0, context.getString(R.string.user), context.getString(R.string.pass), 3_600_000L)
            .also {
                it.start()
                System.setProperty("api.base.url", it.baseUrl())
            }
    }

    fun setUp(draws: List<Lottery> = emptyList()) {
        serve(draws)
        server.accessTokenLifetimeMs = 3_600_000L
        AndroidKeyStoreProvider.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvorio.lotteryresults.firebaseinitprovider")
    }

    fun tearDown() {
        FirebaseApp.clearInstancesForTest()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        AppPreferences.preferences = null
        ProgressDialogFragment.progressDialog = null
    }

    /**
     * What SplashActivity leaves behind for a test that starts MainActivity directly: the app's
     * preferences (plain ones, as the host's part) holding the tokens of a login to the stand-in.
     */
    fun signIn(): SharedPreferences {
        val context = RuntimeEnvironment.getApplication()
        val login = runBlocking {
            ApiClient.api.login(RequestLogin(context.getString(R.string.user), context.getString(R.string.pass), "test-device"))
        }
        return context.getSharedPreferences("android_data", Context.MODE_PRIVATE).also {
            it.edit().putString("access_token", login.accessToken).putString("refreshToken", login.refreshToken).commit()
            AppPreferences.preferences = it
        }
    }

    /** The draws the results API serves from now on. */
    fun serve(draws: List<Lottery>) {
        dataFile.writeText(Gson().toJson(ResponseResult(draws)))
    }

    /** Runs the main looper until the condition holds (background work lands there). */
    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun today(hour: Int = 12): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    fun daysFromToday(days: Int): Long = today() + days * 86_400_000L

    fun lottery(number: String, name: String? = "WIN-WIN", date: Long? = today(), nextDraw: Long? = daysFromToday(7),
                html: String? = null, path: String? = null) = Lottery(
        0, "id-$number", name, path, "3:00 PM", nextDraw, number, null, date,
        First("WA 123456", "1ST PRIZE-RS :7500000"),
        Consolidation(arrayListOf("WB 123456", "WC 123456"), "CONS PRIZE-RS :8000"),
        null, Third(arrayListOf("WD 111111", "WE 222222"), "3RD PRIZE-RS :50000"),
        null, null, null, null, null, html
    )
}
