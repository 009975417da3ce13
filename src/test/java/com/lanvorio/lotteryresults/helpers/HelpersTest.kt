/*
 * Exercises helper classes from the library packages the app uses, one test per helper: transport
 * logging and redirect following, string-building error helpers, the Lottie file cache and the ISP
 * lookup. The ISP test runs a JDK HttpServer on a loopback port and points the lookup at it
 * through the networktest.webapi.url system property. It clears that property afterwards so later
 * tests get the default. TestHost's setUp and tearDown only supply the host pieces that the app's
 * start needs.
 */
package com.lanvorio.lotteryresults.helpers

import android.util.Log
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ThreeArgCallback
import app.lottery.TransportRuntimeLog
import cct.CctTransportBackend.HttpRequest
import cct.CctTransportBackend.HttpResponse
import com.airbnb.lottie.network.FileExtension
import com.google.android.datatransport.runtime.retries.Function as BackendCall
import com.lanvorio.lotteryresults.TestHost
import com.startapp.networkTest.data.IspInfo
import com.startapp.networkTest.data.WifiInfo
import com.startapp.networkTest.isp.IspLookup
import com.sun.net.httpserver.HttpServer
import lottie.cache.LottieFileCache
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import text.util.StringBuilderUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestHost.setUp()

    @After
    fun tearDown() = TestHost.tearDown()

    @Test
    fun transportRuntimeLogTagsInterleavesAndSends() {
        val error = IllegalStateException("x")
        TransportRuntimeLog.logDebug("Cct", "to %s", "here")
        TransportRuntimeLog.logDebugArgs("Cct", "%s-%d", "a", 2)
        TransportRuntimeLog.logInfo("Cct", "hi")
        TransportRuntimeLog.logError("Cct", "bad", error)
        // Each call's tag gains the TransportRuntime. prefix, so all four entries are logged under
        // one tag.
        val logs = ShadowLog.getLogsForTag("TransportRuntime.Cct")
        // The format is filled in from one argument in logDebug and from several in logDebugArgs.
        assertEquals(listOf(Log.DEBUG to "to here", Log.DEBUG to "a-2", Log.INFO to "hi", Log.ERROR to "bad"), logs.map { it.type to it.msg })
        // logError passes the same throwable object on to the log.
        assertSame(error, logs.last().throwable)

        // interleave alternates characters, starting with the first string, which may be as long
        // as the second or one longer: "ace" and "bd" give a, b, c, d, e.
        assertEquals("abcde", TransportRuntimeLog.interleave("ace", "bd"))
        assertEquals("acbd", TransportRuntimeLog.interleave("ab", "cd"))
        // "a" is shorter than "bc", and "abc" is two longer than "a", so both pairs throw.
        for ((a, b) in listOf("a" to "bc", "abc" to "a")) {
            assertThrows(IllegalArgumentException::class.java) { TransportRuntimeLog.interleave(a, b) }
        }

        val got = mutableListOf<List<Any?>>()
        val block = object : ThreeArgCallback {
            override fun invoke(one: Any?, two: Any?, three: Any?) { got += listOf(one, two, three) }
        }
        // With 6 in that position, p1 and p2 are replaced by null, and the callback receives only
        // "draw".
        TransportRuntimeLog.sendWithDefaults(block, "draw", "p1", "p2", 6, null)
        assertEquals(listOf(listOf("draw", null, null)), got)
    }

    @Test
    fun followRedirectsKeepsTheRequestAndStopsAfterMaxRetries() {
        fun url(n: Int) = URL("http://127.0.0.1/r$n")
        val body = Any()
        // The backend records each request and always answers 302. For the first `redirects` calls
        // it gives url(n) as the next location, and after that it gives none.
        fun run(maxRetries: Int, redirects: Int): Pair<List<HttpRequest>, HttpResponse> {
            val calls = mutableListOf<HttpRequest>()
            val result = TransportRuntimeLog.followRedirects(maxRetries, HttpRequest(url(0), body, "key"),
                BackendCall<HttpRequest, HttpResponse, IOException> { calls += it; HttpResponse(302, if (calls.size <= redirects) url(calls.size) else null, 0) }, null)
            return calls to result
        }
        // With maxRetries 5 and two redirects the calls go r0, r1, r2, and the third answer has no
        // location, so following stops there.
        val (calls, last) = run(5, 2)
        assertEquals(listOf(url(0), url(1), url(2)), calls.map { it.url })
        // Each followed request keeps the original body object and API key, and only the URL
        // changes.
        assertTrue(calls.all { it.requestBody === body && it.apiKey == "key" })
        assertNull(last.redirectUrl)

        // With maxRetries 2 and ten redirects there are two calls, and the last response still
        // points at r2 when following stops.
        val (capped, cappedLast) = run(2, 10)
        assertEquals(2, capped.size)
        assertEquals(url(2), cappedLast.redirectUrl)
        // maxRetries 0 still makes the first call.
        assertEquals(1, run(0, 10).first.size)
    }

    @Test
    fun stringBuilderUtilsReportsToTheAdSdkAndDescribesTheRecyclerView() {
        val error = RuntimeException("boom")
        StringBuilderUtils.reportError(error, context)
        assertTrue(com.startapp.sdk.adsbase.f.a.reported.contains(error))

        val view = RecyclerView(context)
        val adapter = ConcatAdapter()
        val layout = LinearLayoutManager(context)
        view.adapter = adapter
        view.layoutManager = layout
        // The builder's text is kept, and the view, adapter, layout and context follow in their
        // toString forms.
        assertEquals("state: $view, adapter:$adapter, layout:$layout, context:$context",
            StringBuilderUtils.appendAdapterState(view, StringBuilder("state:")))
    }

    @Test
    fun lottieFileCacheWritesTheStreamUnderItsKeyAndClosesIt() {
        var closed = 0
        // Counts close() calls, so the test can see that writeToCache closes the stream itself.
        val stream = object : ByteArrayInputStream("{\"v\":\"5.5\"}".toByteArray()) {
            override fun close() { closed++ }
        }
        val file = LottieFileCache(context, "https://host/anim-1.json").writeToCache(stream, FileExtension.JSON)
        // The name is the key with every character that is not a letter or digit removed, with
        // lottie_cache_ in front and .temp.json after it.
        assertEquals(File(context.cacheDir, "lottie_cache_httpshostanim1json.temp.json"), file)
        assertEquals("{\"v\":\"5.5\"}", file.readText())
        assertEquals(1, closed)

        val failing = object : InputStream() {
            override fun read() = throw IOException("gone")
            override fun close() { closed++ }
        }
        // When a read fails, the IOException reaches the caller and close still runs, which brings
        // closed to 2.
        assertThrows(IOException::class.java) { LottieFileCache(context, "k").writeToCache(failing, FileExtension.JSON) }
        assertEquals(2, closed)
    }

    @Test
    fun ispLookupFetchesFillsAndCachesAndFailsSoftly() {
        val requests = mutableListOf<String>()
        // The handler reads status and reply on each request, so later steps can change the answer
        // without restarting the server.
        var status = 200
        // The values carry spaces at their ends, which the lookup trims, as the expected list
        // shows.
        var reply = "{\"AutonomousSystemNumber\":\" AS64500 \",\"IpAddress\":\"192.0.2.1\",\"IspName\":\" Example Net\"}"
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            requests += "${ex.requestMethod} ${ex.requestURI}"
            val bytes = reply.toByteArray()
            // HttpServer treats -1 as no body and 0 as a chunked body, so an empty reply is sent
            // with -1.
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        // NetworkTestCore.getWebApiUrl reads this property, and the port is known only after the
        // server has started.
        System.setProperty("networktest.webapi.url", "http://127.0.0.1:${server.address.port}/api/")
        try {
            val lookup = IspLookup.getInstance()
            // Reads one of the lookup's private cache fields by reflection.
            fun cached(name: String) = IspLookup::class.java.getDeclaredField(name).apply { isAccessible = true }.get(lookup)
            val wifi = WifiInfo().apply { WifiBSSID_Full = "02:00:00:aa:bb:cc" }

            val info = lookup.fetchIspInfo(wifi)
            assertTrue(info.SuccessfulIspLookup)
            // Keys missing from the reply keep the record's empty defaults.
            assertEquals(listOf("AS64500", "", "192.0.2.1", "Example Net", ""), listOf(info.AutonomousSystemNumber,
                info.AutonomousSystemOrganization, info.IpAddress, info.IspName, info.IspOrganizationalName))
            // A lookup with a WiFi record is cached under its full BSSID.
            assertSame(info, (cached("ispByBssid") as Map<*, *>)[wifi.WifiBSSID_Full])

            // Without a WiFi record the result goes into a single default slot.
            val default = lookup.fetchIspInfo(null)
            assertSame(default, cached("defaultIspInfo"))

            // A 500 makes the client throw, and the lookup returns an unsuccessful record instead
            // of throwing.
            status = 500
            assertFalse(lookup.fetchIspInfo(null).SuccessfulIspLookup)
            status = 200
            // An empty 200 body parses to null, which also gives an unsuccessful record, and the
            // cached default stays in place.
            reply = ""
            assertFalse(lookup.fetchIspInfo(null).SuccessfulIspLookup)
            assertSame(default, cached("defaultIspInfo"))
            // Four fetches made four requests, so a cached entry does not stop a new request.
            assertEquals(List(4) { "GET /api/ispinfo" }, requests)
        } finally {
            // Stops the server and clears the property even when an assertion has failed.
            server.stop(0)
            System.clearProperty("networktest.webapi.url")
        }
    }
}
