/*
 * Posts a notification that was built elsewhere when a broadcast arrives. onReceive reads the
 * Notification and its id from the intent extras and passes both to NotificationManager. On
 * Android O and later it first registers the high-importance channel
 * AppUtil.NOTIFICATION_CHANNEL_ID, because a notification posted to a channel that does not exist
 * is not shown.
 */
package com.example.testwallpaper.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Posts the notification carried in the intent (AppUtil.NOTIFICATION) under the id carried in
 * AppUtil.NOTIFICATION_ID, creating its channel first where channels exist.
 */
class MyNotificationPublisher : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An intent without the notification extra returns here and posts nothing.
        val notification = intent.getParcelableExtra<Notification>(AppUtil.NOTIFICATION) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset the importance the user chose,
            // so this runs on every broadcast without changing user settings.
            val notificationChannel = NotificationChannel(
                AppUtil.NOTIFICATION_CHANNEL_ID,
                "NOTIFICATION_CHANNEL_NAME",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // A missing id defaults to 0, so notifications sent without an id replace one another.
        val id = intent.getIntExtra(AppUtil.NOTIFICATION_ID, 0)
        notificationManager.notify(id, notification)
    }
}
