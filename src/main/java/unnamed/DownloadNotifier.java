/*
 * Builds the download notifications for the app. These are an ongoing progress notification on the
 * downloads_active channel, which is returned to the caller and not posted here, and a summary of
 * finished episodes on downloads_done. Both open MainActivity through buildActivityIntent, which
 * tags the intent with the screen to open. The summary is posted under id 2, the same id
 * removeSummary cancels. app and notificationManager must be set before any method is called.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.IconCompat;

import biz.elvavo.kpodder.KpodderApp;
import biz.elvavo.kpodder.MainActivity;
import biz.elvavo.kpodder.R;
import biz.elvavo.kpodder.download.DownloadService;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadNotifier {
    public KpodderApp app;
    public NotificationManager notificationManager;

    /**
     * Base for progress notifications: silent, with a tap that opens the waiting downloads and a
     * Cancel action that sends ACTION_CANCEL to DownloadService.
     */
    public final NotificationBuilder createActiveBuilder() {
        Context context = this.app;
        NotificationBuilder builder = new NotificationBuilder(context, "downloads_active");
        builder.notification.icon = R.drawable.ic_notification_download;
        builder.setFlag(2, true);
        builder.setFlag(8, true);
        builder.quiet = true;
        builder.contentIntent = buildActivityIntent(OpenTarget.WaitingDownloads);
        String cancelLabel = context.getString(R.string.common_cancel);
        // Fixed request code 1, so every progress notification reuses the same cancel
        // PendingIntent.
        PendingIntent cancelIntent = PendingIntent.getService(context, 1, new Intent(context, (Class<?>) DownloadService.class).setAction(DownloadService.ACTION_CANCEL), PendingIntent.FLAG_IMMUTABLE);
        cancelIntent.getClass();
        builder.actions.add(new NotificationAction(null, cancelLabel, cancelIntent));
        return builder;
    }

    /** Removes the done summary, once its episodes are seen. */
    public final void removeSummary() {
        this.notificationManager.cancel(2);
    }

    public final PendingIntent buildActivityIntent(OpenTarget openTarget) {
        KpodderApp kpodderApp = this.app;
        // The target's ordinal is the request code, so each target keeps its own PendingIntent and
        // one target's open extra does not overwrite another's; 536870912 is
        // Intent.FLAG_ACTIVITY_SINGLE_TOP and 201326592 combines FLAG_UPDATE_CURRENT with
        // FLAG_IMMUTABLE.
        PendingIntent activity = PendingIntent.getActivity(kpodderApp, openTarget.ordinal(), new Intent(kpodderApp, (Class<?>) MainActivity.class).putExtra("open", openTarget.name()).addFlags(536870912), 201326592);
        activity.getClass();
        return activity;
    }

    /**
     * The title is formatted from i and i2, the text names the episode and its feed, and the
     * bitmap, when present, becomes the large icon.
     */
    public final Notification buildProgressNotification(int i, int i2, DownloadItem apiEpisode4, long j, Long l, Bitmap bitmap) {
        IconCompat iconCompat;
        apiEpisode4.getClass();
        NotificationBuilder createActiveBuilder = createActiveBuilder();
        createActiveBuilder.contentTitle = NotificationBuilder.limitText(this.app.getString(R.string.downloads_notification, Integer.valueOf(i), Integer.valueOf(i2)));
        createActiveBuilder.contentText = NotificationBuilder.limitText(apiEpisode4.title + " - " + apiEpisode4.feedTitle);
        if (bitmap == null) {
            iconCompat = null;
        } else {
            iconCompat = IconCompat.createWithBitmap(bitmap);
        }
        createActiveBuilder.largeIcon = iconCompat;
        // With a known positive total, progress is shown in parts of 1000: j = 3,000,000 and l =
        // 12,000,000 give 3,000,000,000 / 12,000,000 = 250.
        if (l != null && l.longValue() > 0) {
            int longValue = (int) ((j * 1000) / l.longValue());
            createActiveBuilder.progressMax = 1000;
            createActiveBuilder.progress = longValue;
            createActiveBuilder.progressIndeterminate = false;
        } else {
            createActiveBuilder.progressMax = 0;
            createActiveBuilder.progress = 0;
            createActiveBuilder.progressIndeterminate = true;
        }
        Notification notification = createActiveBuilder.build();
        notification.getClass();
        return notification;
    }

    /**
     * Posts nothing when the batch has no episodes or z is false.
     */
    public final void showDoneNotification(FeedItem3 feedItem3, boolean z) {
        feedItem3.getClass();
        if (feedItem3.episodes.isEmpty() || !z) {
            return;
        }
        int size = feedItem3.episodes.size();
        Resources resources = this.app.getResources();
        Object[] objArr = {Integer.valueOf(size)};
        String quantityString = resources.getQuantityString(R.plurals.downloads_done_title, size, objArr);
        quantityString.getClass();
        LinesStyle style = new LinesStyle();
        style.lines = new ArrayList();
        style.bigTitle = NotificationBuilder.limitText(quantityString);
        // At most the first six episodes get their own line in the expanded view.
        for (DownloadItem apiEpisode4 : (List<DownloadItem>) CollectionUtils.take(feedItem3.episodes, 6)) {
            String str = apiEpisode4.title + " - " + apiEpisode4.feedTitle;
            style.lines.add(NotificationBuilder.limitText(str));
        }
        // The rest are counted on one extra line: nine episodes give six lines plus a line for 3
        // more.
        if (size > 6) {
            String string = this.app.getString(R.string.downloads_done_more, Integer.valueOf(size - 6));
            if (string != null) {
                style.lines.add(NotificationBuilder.limitText(string));
            }
        }
        RunStats runStats = feedItem3.stats;
        Context context = this.app;
        int failedCount = runStats.failedCount;
        Number failed = failedCount;
        // A zero failure count adds no text.
        if (failedCount <= 0) {
            failed = null;
        }
        String string2 = failed != null ? context.getString(R.string.settings_result_failed, Integer.valueOf(failed.intValue())) : null;
        StopReason stopReason = runStats.stopReason;
        // The switch table maps the reason to 1 for storage limit, 2 for no space and 3 for
        // offline; a null reason gives -1, which like any other value adds no text.
        int i = stopReason == null ? -1 : StopReasonMappings.$SwitchMap$unnamed$StopReason[stopReason.ordinal()];
        // Failure and stop texts are joined with " - " after nulls are dropped; when both are
        // absent the result is empty and no summary line is set.
        String str2 = CollectionUtils.join(ArrayUtils.filterNotNull(new String[]{string2, i != 1 ? i != 2 ? i != 3 ? null : context.getString(R.string.settings_stop_offline) : context.getString(R.string.settings_stop_noSpace) : context.getString(R.string.settings_stop_storageLimit)}), " - ", null, null, null, 62);
        if (str2.length() == 0) {
            str2 = null;
        }
        if (str2 != null) {
            style.summaryText = NotificationBuilder.limitText(str2);
            style.summaryTextSet = true;
        }
        NotificationBuilder builder = new NotificationBuilder(this.app, "downloads_done");
        builder.notification.icon = R.drawable.ic_notification_download;
        builder.contentTitle = NotificationBuilder.limitText(quantityString);
        // The collapsed text lists every episode, not just the first six, through EpisodeLabeler.
        builder.contentText = NotificationBuilder.limitText(CollectionUtils.join(feedItem3.episodes, null, null, null, new EpisodeLabeler((byte) 3), 31));
        builder.setStyle(style);
        OpenTargetCompanion companion = OpenTarget.Companion;
        List episodes = feedItem3.episodes;
        companion.getClass();
        // any non-audio episode opens the video list
        OpenTarget openTarget;
        pick: {
            // Falls through to NewAudio only when every episode is audio.
            if (!episodes.isEmpty()) {
                Iterator iterator = episodes.iterator();
                while (iterator.hasNext()) {
                    if (((DownloadItem) iterator.next()).mediaType != MediaKind.Audio) {
                        openTarget = OpenTarget.NewVideos;
                        break pick;
                    }
                }
            }
            openTarget = OpenTarget.NewAudio;
        }
        builder.contentIntent = buildActivityIntent(openTarget);
        builder.setFlag(16, true);
        Notification notification = builder.build();
        notification.getClass();
        // Same id 2 as removeSummary, so this replaces any earlier summary.
        this.notificationManager.notify(2, notification);
        LogCategory category = LogCategory.Download;
        String message = Strings.concat(size, "summary posted: ", " episodes");
        Logger logger = Logging.logger;
        // Logging is skipped while no logger is installed.
        if (logger != null) {
            LogLevel level = LogLevel.INFO;
            DateTimeFormatter timeFormat = Logger.TIME_FORMAT;
            logger.log(level, category, message, null);
        }
    }
}
