/*
 * Turns incoming Firebase data messages into system notifications that reopen the app at
 * SplashActivity, and saves each new registration token in shared preferences. For each message,
 * onMessageReceived makes sure a high-importance channel exists, then parses the "data" payload as
 * JSON to get an id and a number. It wraps the number in a small JSON string and passes it with
 * the click action as intent extras. The id serves as both the PendingIntent request code and the
 * notification id, so a repeated id replaces the earlier notification and its intent.
 */
package com.lanvorio.lotteryresults.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lanvorio.lotteryresults.R
import com.lanvorio.lotteryresults.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

class FCMService : FirebaseMessagingService() {

    private val channelId = "com.lanvorio.lotteryresults"
    private val channelDescription  = "Lottery Results"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Channels exist only from API 26, and re-creating an existing channel with the same
        // values changes nothing, so running this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            // Create channel to show notifications.
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
            channel.description = channelDescription
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // If the message has no "data" entry, toString yields the text "null", which JSONObject
        // rejects with a JSONException, so no notification is posted.
        val data = remoteMessage.data["data"].toString()
        val json = JSONObject(data)
        val msgTitle = remoteMessage.data["title"]
        val msgText = remoteMessage.data["body"]
        val clickAction = remoteMessage.data["clickAction"].toString()
        // getString also accepts a JSON number, but its text must parse as an Int (for example
        // "42" gives 42); otherwise this throws before anything is shown.
        val intId = json.getString("id").toInt()
        val number = json.getString("number")
        // number goes in quoted, as a JSON string, whatever text it holds.
        val numberJsonString = "{\"number\": ${JSONObject.quote(number)}}"
        val jsonObject = JSONObject(numberJsonString)
        val intent = Intent(this, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK discards any existing task of the app, so a tap always
        // starts fresh at SplashActivity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("clickAction",clickAction)
        intent.putExtra("noti_data",jsonObject.toString())
        // One intent per notification id, updated when the id comes again: each opens its own data.
        val pendingIntent = PendingIntent.getActivity(this, intId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(this,channelId)
            .setSmallIcon(R.drawable.ic_home)
            .setContentTitle(msgTitle)
            .setContentText(msgText)
            .setColor(ContextCompat.getColor(baseContext, R.color.transparent))
            .setAutoCancel(false)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(null, intId, builder.build())
    }

    /**
     * Overwrites any earlier token under device_token in the private user_data file; apply writes
     * to disk asynchronously.
     */
    override fun onNewToken(token: String) {
        val pref = getSharedPreferences("user_data", Context.MODE_PRIVATE)
        pref.edit().putString("device_token", token).apply()
    }

}
