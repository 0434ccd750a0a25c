/*
 * Builds each notification from three inputs. The handler supplies the channel id and the tag that
 * sets the notification id, the result supplies the title and text, and the intent opens on tap.
 * Posting again under the same tag replaces the shown notification.
 */
package com.oplus.phonemanager.common.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.avast.android.sdk.antivirus.partner.obfuscated.iy
import com.avast.android.sdk.antivirus.partner.obfuscated.jd3

/**
 * Posts and cancels the app's notifications. A notification's id is taken from its handler's tag,
 * so one of each kind shows at a time.
 */
object NotificationUtils {

    @JvmStatic
    fun showNotification(context: Context, intent: Intent, handler: jd3, result: iy) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // An empty channel id falls back to "default"; the channel's name is the same as its id.
        val channelId = handler.g().ifEmpty { "default" }
        // Creating a channel that already exists still leaves one channel, so this runs on every
        // post.
        manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        val id = getNotificationId(handler.u())
        // The notification id doubles as the request code, so each tag gets its own pending intent
        // and FLAG_UPDATE_CURRENT refreshes its extras. Current platforms require FLAG_IMMUTABLE
        // or FLAG_MUTABLE.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_notify_more)
            .setContentTitle(result.title)
            .setContentText(result.text)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun cancelNotification(context: Context, id: Int) {
        context.getSystemService(NotificationManager::class.java)?.cancel(id)
    }

    /**
     * Equal tags always map to the same id; two different tags with equal hashes share one as
     * well.
     */
    @JvmStatic
    fun getNotificationId(tag: String): Int = tag.hashCode()

    /**
     * Gives the emoji, a space, then the text: "*" and "Clean" give "* Clean".
     */
    @JvmStatic
    fun formatWithEmoji(text: String, context: Context, emoji: String): String = "$emoji $text"
}
