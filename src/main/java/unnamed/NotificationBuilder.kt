/*
 * Collects a notification's parts in mutable fields and turns them into a platform Notification
 * only when build runs. The notification field serves only as a holder: its icon becomes the small
 * icon, and its flag bits become the ongoing, only-alert-once and auto-cancel settings. Each build
 * starts a new NotificationCompat builder, so later changes to the fields show up in the next
 * build. A LinesStyle, when set, becomes an inbox style.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat

/** A notification's parts as the download notifier sets them, built by NotificationCompat. */
class NotificationBuilder(private val context: Context, private val channelId: String) {
    /** Holds the small icon and the flags. */
    @JvmField val notification = Notification()
    @JvmField var quiet = false
    @JvmField var contentIntent: PendingIntent? = null
    @JvmField val actions = ArrayList<NotificationAction>()
    @JvmField var contentTitle: CharSequence? = null
    @JvmField var contentText: CharSequence? = null
    @JvmField var largeIcon: IconCompat? = null
    @JvmField var progressMax = 0
    @JvmField var progress = 0
    @JvmField var progressIndeterminate = false
    private var style: LinesStyle? = null

    fun setFlag(flag: Int, on: Boolean) {
        // Only the given bits change: with flags 0x2, setting 0x8 gives 0x0A, and clearing 0x8
        // leaves 0x2.
        notification.flags = if (on) notification.flags or flag else notification.flags and flag.inv()
    }

    fun setProgress(max: Int, progress: Int, indeterminate: Boolean) {
        progressMax = max
        this.progress = progress
        progressIndeterminate = indeterminate
    }

    fun setStyle(style: LinesStyle) {
        this.style = style
    }

    fun build(): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(contentIntent)
            .setSilent(quiet)
            .setLargeIcon(largeIcon?.toIcon(context))
            .setProgress(progressMax, progress, progressIndeterminate)
            .setOngoing((notification.flags and Notification.FLAG_ONGOING_EVENT) != 0)
            .setOnlyAlertOnce((notification.flags and Notification.FLAG_ONLY_ALERT_ONCE) != 0)
            .setAutoCancel((notification.flags and Notification.FLAG_AUTO_CANCEL) != 0)
        for (action in actions) {
            // Actions are added in list order, so they appear in the order they were appended.
            builder.addAction(NotificationCompat.Action(action.icon, action.title, action.intent))
        }
        style?.let { lines ->
            val inbox = NotificationCompat.InboxStyle().setBigContentTitle(lines.bigTitle)
            lines.lines.forEach { inbox.addLine(it) }
            // The summary is set only when summaryTextSet is true, so a style that never had one
            // gets none.
            if (lines.summaryTextSet) inbox.setSummaryText(lines.summaryText)
            builder.setStyle(inbox)
        }
        return builder.build()
    }

    companion object {
        /** Cuts a text to the 5120 characters a notification keeps. */
        @JvmStatic
        fun limitText(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}

class NotificationAction(@JvmField val icon: IconCompat?, @JvmField val title: CharSequence?, @JvmField val intent: PendingIntent?)

/** An expanded notification of lines: a title, the lines and a summary. */
class LinesStyle {
    @JvmField var lines = ArrayList<CharSequence?>()
    @JvmField var bigTitle: CharSequence? = null
    @JvmField var summaryText: CharSequence? = null
    @JvmField var summaryTextSet = false
}

/** An episode's title, as the done summary lists it. */
class EpisodeLabeler(@Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> CharSequence {
    override fun invoke(episode: Any?): CharSequence = (episode as DownloadItem).title
}
