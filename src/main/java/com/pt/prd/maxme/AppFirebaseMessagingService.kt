/*
 * Turns each incoming FCM data message into a high-priority notification. Tapping it opens
 * MainActivity with type, title, body and an optional redirect as extras. New registration tokens
 * are saved to private preferences and forwarded to the web layer through WebChannel.
 */
package com.pt.prd.maxme

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AppFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val channelId = "high_channel_v1"

        // The channel is recreated on every message. Re-creating an existing id does not change
        // its importance, so new settings need a new id.
        val channel = NotificationChannel(
            channelId,
            "High Priority Channel",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableVibration(true)
            enableLights(true)
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        val data = remoteMessage.data

        var type = data["type"].orEmpty()
        var title = data["title"].orEmpty()
        var body = data["body"].orEmpty()
        val redirect = data["redirect"]

        // This is the fallback when title and body are missing: type carries all three fields,
        // e.g. "promo | Sale | 50% off" gives type "promo", title "Sale", body "50% off".
        if (title.isEmpty() && body.isEmpty() && type.contains("|")) {
            // limit = 3 keeps any further pipes in the body, e.g. "a|b|c|d" gives body "c|d".
            // Missing parts become empty strings.
            val parts = type.split("|", limit = 3).map { it.trim() }

            type = parts.getOrNull(0).orEmpty()
            title = parts.getOrNull(1).orEmpty()
            body = parts.getOrNull(2).orEmpty()
        }

        Log.d(
            "onMessageReceived",
            "type=$type title=$title body=$body redirect=$redirect"
        )

        val intent = Intent(this,  MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("type", type)
            putExtra("title", title)
            putExtra("body", body)

            // An empty or null redirect is left out entirely, so MainActivity sees no extra rather
            // than an empty one.
            if (!redirect.isNullOrEmpty()) {
                putExtra("redirect", redirect)
            }
        }

        // The notify id is the current time in milliseconds cut to an Int, so messages arriving in
        // different milliseconds do not replace each other. The id may be negative. It is also the
        // request code, so each notification keeps its own PendingIntent and extras.
        val notificationId = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
            notificationId,
            notification
        )
    }
    /**
     * The token is stored under fcm_token and posted to the web as "fcm:" followed by the token.
     */
    override fun onNewToken(token: String) {
        getSharedPreferences("app_prefs", MODE_PRIVATE)
            .edit()
            .putString("fcm_token", token)
            .apply()

        WebChannel.postMessageToWeb("fcm:$token")
    }
}
