/*
 * Context extensions that prepare the silent, low-priority notification a foreground worker shows.
 * createChannelIfNeeded registers the channel, and createForegroundNotification builds an ongoing
 * notification on the same channel id, so the channel should be created first.
 */
package br.com.calnolio.selvetix.settings.service.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import br.com.calnolio.selvetix.settings.service.R

fun Context.createChannelIfNeeded(channelId: String, channelName: String) {
    // Channels exist only from Android O (API 26). On older versions nothing is created, and the
    // builder's own sound and priority settings apply instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
        // Clearing the sound makes the channel silent. Re-creating an existing channel id keeps
        // its original importance and sound.
        chan.setSound(null, null)
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.createNotificationChannel(chan)
    }
}

/**
 * title and desc are string resource ids, resolved with getString.
 */
fun Context.createForegroundNotification(channelId: String, title: Int, desc: Int): Notification {

    val notification = NotificationCompat.Builder(this, channelId)
        .setSound(null)
        .setSmallIcon(R.drawable.ic_notification_terminalsettings)
        .setContentTitle(getString(title))
        .setContentText(getString(desc))
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setOngoing(true)
        .build()
    return notification
}
