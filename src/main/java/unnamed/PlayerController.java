package unnamed;

import android.content.Intent;

import androidx.media3.exoplayer.ExoPlayer;

import biz.elvavo.kpodder.KpodderApp;
import biz.elvavo.kpodder.player.PlaybackService;

import java.time.format.DateTimeFormatter;

public final class PlayerController {

    public KpodderApp app;

    public SyncRepository listener;

    public ScopeHolder mainScopeHolder;

    public DispatchTask notifier;

    public ScopeHolder scopeHolder;

    public ix3 stateFlow;

    public PlaybackSession session;

    public Long startTime;

    public a34 playerLazy;

    public ix3 positionFlow;

    public PlayerEventListener controller;

    /**
     * Does nothing when no item is loaded. An open session is closed once and reported only when
     * reportEnd is set. Its closed flag is set first, so a second call skips the report.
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
                DateTimeFormatter formatter = Logger.formatter;
                b.log(v, y, s, null);
            }
        }

        PlaybackSession session = this.session;
        if (session != null && !session.closed) {
            if (reportEnd) {
                session.report(false);
            }
            session.closed = true;
            sq1 job = session.job;
            if (job != null) job.c(null);
            session.job = null;
        }

        this.session = null;

        // The published state is cleared before the player itself is stopped.
        stateFlow.j(null);

        ((sx0) getPlayer()).stop();
        ((sx0) getPlayer()).l0();

        String s = stopService ? "stop requested" : "kept for the next episode";
        {
            String s2 = "service " + s + ", running=" + PlaybackService.running;
            Logger b = LoggerHolder.logger;
            if (b != null) {
                LogLevel v = LogLevel.DEBUG;
                DateTimeFormatter formatter = Logger.formatter;
                b.log(v, y, s2, null);
            }
        }

        // Without stopService the service keeps running for the next episode.
        if (stopService) {
            app.stopService(new Intent(app, PlaybackService.class));
        }

        // Listeners are notified only after the state, the player and the service have been
        // handled.
        notifier.dispatch();
    }

    public final FeedItem getState() {
        return (FeedItem) stateFlow.getValue();
    }

    public final ExoPlayer getPlayer() {
        return (ExoPlayer) playerLazy.getValue();
    }

    public final void startService() {
        LogTag y = LogTag.Player;
        {
            String s = "service start requested, running=" + PlaybackService.running;
            Logger b = LoggerHolder.logger;
            if (b != null) {
                LogLevel v = LogLevel.DEBUG;
                DateTimeFormatter formatter = Logger.formatter;
                b.log(v, y, s, null);
            }
        }
        // Android refuses to start a service while the app is in the background and throws
        // IllegalStateException. This is only logged, so callers continue.
        try {
            app.startService(new Intent(app, PlaybackService.class));
        } catch (IllegalStateException exc) {
            LogTag y2 = LogTag.Player;
            String s2 = StringBuilders.concat("service not started from the background: ", exc.getMessage());
            Logger b = LoggerHolder.logger;
            if (b != null) b.log(LogLevel.WARN, y2, s2, null);
        }
    }

}
