/*
 * Owns the one open FeedItem and its PlaybackSession around a lazily created ExoPlayer. play
 * closes whatever is open through stopPlayback, publishes the new item in connection, records a
 * start time and starts a new session. stopPlayback ends the session, clears the item and empties
 * the player, optionally stopping PlaybackService, and runs connectTask whenever an item was open.
 * Both key off getState, which reads connection.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import biz.elvavo.kpodder.KpodderApp;
import biz.elvavo.kpodder.player.PlaybackService;

import kotlinx.coroutines.Job;

public final class PlayerController {

    public KpodderApp context;

    public SyncRepository repository;

    public ScopeHolder mainScope;

    public DispatchTask connectTask;

    public ScopeHolder appScope;

    public MutableState connection;

    public PlaybackSession session;

    public Long startTime;

    public LazyValue lazyController;

    public MutableState connectionState;

    public PlayerEventListener listener;

    /**
     * Opens item in the player and plays it from its saved position. The item already open keeps
     * playing; another one is closed first, its position saved.
     */
    public final void play(FeedItem item) {
        FeedItem current = getState();
        // Items match by id, so another FeedItem instance for the same episode does not restart
        // playback.
        if (current != null && current.id.equals(item.id)) return;
        // The previous item closes with reportEnd set, while the service stays up for the new
        // item.
        stopPlayback(true, false);
        Logger b = LoggerHolder.logger;
        if (b != null) b.log(LogLevel.INFO, LogTag.Player, "open " + item.id, null);
        connection.setValue(item);
        // elapsedRealtime is monotonic, so wall-clock changes do not shift the start time.
        startTime = SystemClock.elapsedRealtime();
        PlaybackSession session = new PlaybackSession(this, item);
        this.session = session;
        session.start();
    }

    /**
     * Does nothing when no item is loaded. An open session is closed once and reported only when
     * reportEnd is set. Its stopped flag is set first, so a second call skips the report.
     */
    public final void stopPlayback(boolean reportEnd, boolean stopService) {
        FeedItem current = getState();
        if (current == null) return;

        LogTag y = LogTag.Player;
        {
            String s = "close " + current.id + " report=" + reportEnd;
            Logger b = LoggerHolder.logger;
            if (b != null) {
                LogLevel v = LogLevel.INFO;
                b.log(v, y, s, null);
            }
        }

        PlaybackSession session = this.session;
        if (session != null && !session.stopped) {
            if (reportEnd) {
                session.stop(false);
            }
            session.stopped = true;
            Job job = session.task;
            if (job != null) job.cancel(null);
            session.task = null;
        }

        this.session = null;

        connection.setValue(null);

        // The player instance lives on; only its playback and media queue are cleared for the next
        // item.
        getPlayer().stop();
        getPlayer().clearMediaItems();

        String s = stopService ? "stop requested" : "kept for the next episode";
        {
            String s2 = "service " + s + ", running=" + PlaybackService.running;
            Logger b = LoggerHolder.logger;
            if (b != null) {
                LogLevel v = LogLevel.DEBUG;
                b.log(v, y, s2, null);
            }
        }

        if (stopService) {
            context.stopService(new Intent(context, PlaybackService.class));
        }

        connectTask.invoke();
    }

    public final FeedItem getState() {
        return (FeedItem) connection.getValue();
    }

    public final ExoPlayer getPlayer() {
        // The ExoPlayer is built on first access through lazyController.
        return (ExoPlayer) lazyController.getValue();
    }

    public final void startService() {
        LogTag y = LogTag.Player;
        {
            String s = "service start requested, running=" + PlaybackService.running;
            Logger b = LoggerHolder.logger;
            if (b != null) {
                LogLevel v = LogLevel.DEBUG;
                b.log(v, y, s, null);
            }
        }
        try {
            context.startService(new Intent(context, PlaybackService.class));
        } catch (IllegalStateException exc) {
            LogTag y2 = LogTag.Player;
            String s2 = StringBuilders.concat("service not started from the background: ", exc.getMessage());
            Logger b = LoggerHolder.logger;
            if (b != null) b.log(LogLevel.WARN, y2, s2, null);
        }
    }

}
