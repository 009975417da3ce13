/*
 * Passes RemoteMessage bundles straight to FCMService.onMessageReceived and onNewToken, then reads
 * what the shadow NotificationManager and the shared preferences hold. The message's data key
 * holds a JSON object. Its id becomes the notification id, and its number reaches SplashActivity
 * in the noti_data extra, next to clickAction. Title and body become the notification's text. A
 * message without data throws JSONException before anything is posted.
 */
package com.lanvorio.lotteryresults.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.lanvorio.lotteryresults.SplashActivity
import com.lanvorio.lotteryresults.TestHost
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use looks up the shadow again from the application's system service.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))
    private lateinit var service: FCMService

    @Before
    fun setUp() {
        TestHost.setUp()
        // Only create() is needed because the tests call the service's callbacks directly.
        service = Robolectric.buildService(FCMService::class.java).create().get()
    }

    @After
    fun tearDown() = TestHost.tearDown()

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    @Test
    fun drawMessagePostsNotificationThatOpensSplash() {
        service.onMessageReceived(message("data" to """{"id":"7","number":"12345"}""",
            "title" to "WIN-WIN result", "body" to "W 123 is out", "clickAction" to "OPEN_RESULT"))

        // The data's id, 7, is used as the notification id.
        val posted = notifications.getNotification(7)
        assertEquals(1, notifications.allNotifications.size)
        // The channel id is the package name, and the next line checks that the channel itself was
        // created.
        assertEquals("com.lanvorio.lotteryresults", posted.channelId)
        assertTrue(notifications.notificationChannels.any { it.id == posted.channelId })
        assertEquals("WIN-WIN result", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("W 123 is out", posted.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent that the PendingIntent wraps, so its extras can be read
        // without firing it.
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertEquals("OPEN_RESULT", intent.getStringExtra("clickAction"))
        // noti_data holds the data JSON, whose number 12345 reads back as an int.
        assertEquals(12345, JSONObject(intent.getStringExtra("noti_data")!!).getInt("number"))
    }

    @Test
    fun eachNotificationOpensItsOwnNumberWhateverTextItHolds() {
        // The second number has letters and spaces, which checks that it passes through as text.
        for ((id, number) in listOf("7" to "12345", "8" to "W 123 456")) {
            service.onMessageReceived(message("data" to JSONObject().put("id", id).put("number", number).toString()))
        }
        // Reads back the number that a given notification would open.
        fun opened(id: Int) = JSONObject(shadowOf(notifications.getNotification(id).contentIntent).savedIntent
            .getStringExtra("noti_data")!!).getString("number")
        // Reading id 7 after id 8 was posted shows that the later post left the earlier
        // notification's extras unchanged.
        assertEquals(listOf("12345", "W 123 456"), listOf(opened(7), opened(8)))
    }

    @Test
    fun messageWithoutDataFailsAndPostsNothing() {
        // Without a data key the JSON parse throws, and the exception reaches the caller uncaught.
        assertThrows(JSONException::class.java) { service.onMessageReceived(message("title" to "t", "body" to "b")) }
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun newTokenIsSaved() {
        service.onNewToken("token-1")
        // The service writes the token to the user_data preferences file under device_token.
        assertEquals("token-1", context.getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("device_token", null))
    }
}
