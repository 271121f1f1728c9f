/*
 * Plans periodic feed checks through the alarm service. armCheck sets an exact alarm, allowed
 * while idle, for the next slot after now that broadcasts to CheckReceiver, or only logs a warning
 * when exact alarms are not permitted. scheduleCheck decides for one slot whether to update feeds,
 * download, do both or skip, from the charging state, the update interval and the download
 * settings, and starts a run unless state.first shows one is active. Both report their outcome
 * through LoggerHolder's logger when one is set.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import biz.elvavo.kpodder.KpodderApp;
import biz.elvavo.kpodder.download.CheckReceiver;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FeedCheckScheduler {
    /**
     * Shared 24-hour label format, e.g. 07:15.
     */
    public static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");
    public KpodderApp app;
    public FeedUpdateState state;
    public AlarmManager alarms;

    /**
     * The slot comes from SchedulePlaceholder.nextSlot applied to the current time; reason only
     * appears in the log text.
     */
    public final void armCheck(String reason) {
        ZonedDateTime now = ZonedDateTime.now();
        ZonedDateTime next = SchedulePlaceholder.nextSlot(now);
        // Checked first so the alarm is only set when the platform permits exact alarms; otherwise
        // nothing is scheduled.
        if (!this.alarms.canScheduleExactAlarms()) {
            LogTag tag = LogTag.Work;
            String message = Strings.concat("exact alarms not allowed, check not armed (", reason, ")");
            Logger logger = LoggerHolder.logger;
            if (logger != null) {
                logger.log(LogLevel.WARN, tag, message, null);
                return;
            }
        } else {
            AlarmManager alarms = this.alarms;
            // Alarm time is the slot's wall-clock instant in epoch milliseconds.
            long toEpochMilli = next.toInstant().toEpochMilli();
            KpodderApp app = this.app;
            // Same request code and intent on every call, so each call targets the same broadcast
            // and a new alarm takes the place of the earlier one.
            PendingIntent broadcast = PendingIntent.getBroadcast(app, 0, new Intent(app, CheckReceiver.class), 201326592);
            alarms.setExactAndAllowWhileIdle(0, toEpochMilli, broadcast);
            LogTag tag = LogTag.Work;
            String message = Strings.concat("check armed for ", next.format(timeFormat), " (", reason, ")");
            Logger logger = LoggerHolder.logger;
            if (logger != null) {
                logger.log(LogLevel.INFO, tag, message, null);
            }
        }
    }

    /**
     * next is the slot being checked: its hour drives the interval test, and its hour plus 15
     * minutes forms the label in every log line.
     */
    public final void scheduleCheck(ZonedDateTime next, CleanupSettings cleanup, boolean downloadPending, boolean unmetered) {
        boolean charging = NetworkUtils.isCharging(this.app);
        // E.g. a slot at 09:42 is labelled 09:15.
        ZonedDateTime nextAt = next.truncatedTo(ChronoUnit.HOURS).plusMinutes(15L);
        DateTimeFormatter timeFormat = FeedCheckScheduler.timeFormat;
        String label = nextAt.format(timeFormat);
        int runUpdate;
        if (cleanup.updateEnabled) {
            Integer interval = cleanup.updateIntervalHours;
            // Charging always allows the update; otherwise the hour must be a multiple of the
            // interval, e.g. interval 6 updates at 12:00 (12 % 6 = 0) but not at 13:00, and a null
            // interval updates only when charging.
            if (charging || interval != null && next.getHour() % interval.intValue() == 0) {
                runUpdate = 1;
            } else {
                runUpdate = 0;
            }
        } else {
            runUpdate = 0;
        }
        CheckAction action;
        // Update wins over a download-only run; shouldRun is asked only when no update is due.
        if (runUpdate != 0 && cleanup.downloadEnabled) {
            action = CheckAction.UpdateAndDownload;
        } else if (runUpdate != 0) {
            action = CheckAction.Update;
        } else if (SchedulePlaceholder.shouldRun(cleanup, charging, downloadPending, unmetered)) {
            action = CheckAction.Download;
        } else {
            action = CheckAction.Skip;
        }
        if (action == CheckAction.Skip) {
            boolean updateEnabled = cleanup.updateEnabled;
            String off = "off";
            String nextUpdate;
            if (updateEnabled) {
                Integer interval = cleanup.updateIntervalHours;
                ZonedDateTime slot;
                // Not charging with no interval means no future update slot; when charging, the
                // first slot after next qualifies at once and the loop body never runs.
                if (!charging && interval == null) {
                    slot = null;
                } else {
                    // Steps slot by slot until one's hour is a multiple of the interval, e.g.
                    // interval 4 from 09:00 stops at 12:00.
                    for (slot = SchedulePlaceholder.nextSlot(next); !charging && (interval == null || slot.getHour() % interval.intValue() != 0); slot = SchedulePlaceholder.nextSlot(slot)) {}
                }
                if (slot != null) {
                    nextUpdate = slot.format(timeFormat);
                    if (nextUpdate == null) {
                        nextUpdate = "when charging";
                    }
                } else {
                    nextUpdate = "when charging";
                }
            } else {
                nextUpdate = "off";
            }
            // Explains why downloads were skipped: off when disabled, none waiting when nothing is
            // pending, metered network when unmetered is false and metered isn't allowed,
            // otherwise not charging.
            String downloads = cleanup.downloadEnabled ? !downloadPending ? "none waiting" : !unmetered && !cleanup.allowMetered ? "metered network" : "not charging" : off;
            LogTag tag = LogTag.Work;
            String message = Strings.builderOf("check ", label, " skipped: next feed update ", nextUpdate, ", downloads: ").append(downloads).toString();
            Logger logger = LoggerHolder.logger;
            if (logger != null) {
                logger.log(LogLevel.INFO, tag, message, null);
                return;
            }
        } else {
            // state.first is an AtomicBoolean marking a run in progress; when it is set this check
            // is dropped rather than starting a second run.
            if (!((AtomicBoolean) this.state.first).get()) {
                // The update flag is true for every action but Download and the download flag for
                // every action but Update, so UpdateAndDownload sets both.
                NetworkUtils.startRun(this.app, StringBuilders.concat("check ", label), action != CheckAction.Download, action != CheckAction.Update, null, 112);
                return;
            }
            LogTag tag = LogTag.Work;
            String message = Strings.concat("check ", label, " dropped: a run is active");
            Logger logger = LoggerHolder.logger;
            if (logger != null) {
                logger.log(LogLevel.INFO, tag, message, null);
            }
        }
    }
}
