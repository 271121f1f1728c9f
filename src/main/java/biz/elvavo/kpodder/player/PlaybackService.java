/*
 * Runs the media session that exposes the app's shared player to the system notification and other
 * media controllers, and logs the service's lifecycle and notification state along the way.
 * onCreate builds the session around the player held by the application container, adds two custom
 * 10-second seek buttons, and registers the session. onGetSession hands that same session to any
 * controller that asks for it. onDestroy releases the session, and onTaskRemoved keeps the service
 * alive only while something is set to play.
 */
package biz.elvavo.kpodder.player;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.media3.session.CommandButton;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import biz.elvavo.kpodder.KpodderApp;
import biz.elvavo.kpodder.MainActivity;

import java.util.Arrays;
import java.util.List;

import unnamed.LogCategory;
import unnamed.LogLevel;
import unnamed.LogWriter;
import unnamed.Logger;

public final class PlaybackService extends MediaSessionService {
    /**
     * Created in onCreate and set back to null in onDestroy, so onGetSession returns null once the
     * service has been destroyed.
     */
    public MediaSession mediaSession;
    /**
     * Holds the last notification state text that was logged, so that repeated identical updates
     * are logged only once.
     */
    public String lastNotificationState;

    @Override
    public MediaSession onGetSession(final MediaSession.ControllerInfo controllerInfo) {
        // Every lookup returns the one session built in onCreate, whichever package asks.
        final String message = "session asked by " + controllerInfo.getPackageName();
        final LogWriter writer = Logger.writer;
        if (writer != null) {
            writer.write(LogLevel.INFO, LogCategory.Player, message, null);
        }
        return mediaSession;
    }

    @Override
    public void onUpdateNotification(final MediaSession session, final boolean startInForegroundRequired) {
        super.onUpdateNotification(session, startInForegroundRequired);
        // A nonzero foreground service type is taken to mean the service is currently in the
        // foreground.
        final boolean foreground = getForegroundServiceType() != 0;
        final boolean posted = isNotificationPosted();
        final String state = "foregroundRequired=" + startInForegroundRequired + " foreground=" + foreground + " posted=" + posted + ", " + describeNotificationState();
        // A message is written only when the state changes. For example, ten updates in a row that
        // all yield the same state string produce one log line, and a later change such as
        // posted=false produces one more.
        if (!state.equals(lastNotificationState)) {
            lastNotificationState = state;
            final String message = "media notification " + state;
            final LogWriter writer = Logger.writer;
            if (writer != null) {
                writer.write(LogLevel.INFO, LogCategory.Player, message, null);
            }
        }
    }

    private boolean isNotificationPosted() {
        final NotificationManager manager = getSystemService(NotificationManager.class);
        for (final var notification : manager.getActiveNotifications()) {
            // Only a notification with id 1001 counts as posted, and any other notifications from
            // the app are ignored.
            if (notification.getId() == 1001) {
                return true;
            }
        }
        return false;
    }

    public String describeNotificationState() {
        final NotificationManager manager = getSystemService(NotificationManager.class);
        final boolean permissionGranted = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        final boolean notificationsEnabled = manager.areNotificationsEnabled();
        final NotificationChannel channel = manager.getNotificationChannel("default_channel_id");
        // A channel that does not exist is reported as importance -1, so the text still has a
        // value when the channel was never created.
        final int channelImportance = channel != null ? channel.getImportance() : -1;
        return "permission=" + permissionGranted + " enabled=" + notificationsEnabled + " channel=" + channelImportance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static flag is set before anything else can fail, and it stays true until onDestroy
        // clears it.
        running = true;
        final String createdMessage = "service created, " + describeNotificationState();
        final LogWriter writer = Logger.writer;
        if (writer != null) {
            writer.write(LogLevel.INFO, LogCategory.Player, createdMessage, null);
        }

        final KpodderApp application = (KpodderApp) getApplication();
        // The player comes from the application-wide container, so the session controls the same
        // player instance the rest of the app uses.
        final var playerWrapper = application.getContainer().player;

        // Tapping the notification opens MainActivity, and SINGLE_TOP reuses the activity if it is
        // already at the top of the stack instead of stacking a new copy. The intent must be
        // immutable on newer Android versions.
        var sessionActivityPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);

        // These buttons seek 10 seconds back or forward; they do not change tracks. The media
        // notification shows only buttons of custom session commands, so theirs are custom too.
        final List<CommandButton> commandButtonsForPrevNextTracks = Arrays.asList(new CommandButton.Builder(CommandButton.ICON_SKIP_BACK_10)
                .setDisplayName("-10 s")
                .setSessionCommand(new SessionCommand("seekBack", Bundle.EMPTY))
                .setSlots(CommandButton.SLOT_BACK)
                .build(),
            new CommandButton.Builder(CommandButton.ICON_SKIP_FORWARD_10)
            .setDisplayName("+10 s")
            .setSessionCommand(new SessionCommand("seekForward", Bundle.EMPTY))
            .setSlots(CommandButton.SLOT_FORWARD)
            .build());


        // The session is built with getApplicationContext() and wraps the shared player rather
        // than a player owned by this service.
        mediaSession = new MediaSession.Builder(getApplicationContext(), playerWrapper.getPlayer())
                .setCallback(new MediaSession.Callback() {
                    @Override
                    public MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {
                        // Every controller, the notification's among them, may send the buttons' commands.
                        return new MediaSession.ConnectionResult.AcceptedResultBuilder(session).setAvailableSessionCommands(MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon()
                                .add(commandButtonsForPrevNextTracks.get(0).sessionCommand).add(commandButtonsForPrevNextTracks.get(1).sessionCommand).build()).build();
                    }

                    @Override
                    public ListenableFuture<SessionResult> onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller, SessionCommand customCommand, Bundle args) {
                        // A command is matched against the back button's command, and any other
                        // custom command seeks forward. Each call reports success at once.
                        if (customCommand.equals(commandButtonsForPrevNextTracks.get(0).sessionCommand)) {
                            session.getPlayer().seekBack();
                        } else {
                            session.getPlayer().seekForward();
                        }
                        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
                    }
                })
                .setSessionActivity(sessionActivityPendingIntent)
                .setMediaButtonPreferences(commandButtonsForPrevNextTracks)
                .build();

        // Registering the session lets the base service manage it and its media notification.
        addSession(mediaSession);
    }

    @Override
    public void onDestroy() {
        final LogWriter writer = Logger.writer;
        if (writer != null) {
            writer.write(LogLevel.INFO, LogCategory.Player, "service destroyed", null);
        }
        // Playback state is read before the session is released, because after release the
        // reference is cleared and can no longer be read.
        final Player player = mediaSession != null ? mediaSession.getPlayer() : null;
        final String message = "service destroyed with playWhenReady=" + (player != null ? player.getPlayWhenReady() : null) + " items=" + (player != null ? player.getMediaItemCount() : null);
        final LogWriter debugWriter = Logger.writer;
        if (debugWriter != null) {
            debugWriter.write(LogLevel.DEBUG, LogCategory.Player, message, null);
        }
        running = false;
        if (mediaSession != null) {
            try {
                // An exception from release is caught so that the field is still cleared and
                // super.onDestroy() still runs.
                mediaSession.release();
            } catch (Exception e) {
                // failures while releasing the session are ignored
            }
        }
        mediaSession = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents that carry an action are logged here, and null or action-less intents skip
        // this message.
        if (intent != null && intent.getAction() != null) {
            final String commandMessage = "service command " + intent.getAction();
            final LogWriter writer = Logger.writer;
            if (writer != null) {
                writer.write(LogLevel.INFO, LogCategory.Player, commandMessage, null);
            }
        }
        final String startMessage = "service start command " + startId;
        final LogWriter writer = Logger.writer;
        if (writer != null) {
            writer.write(LogLevel.DEBUG, LogCategory.Player, startMessage, null);
        }
        // The base service still gets the intent so it can handle it. START_STICKY asks the system
        // to recreate the service if it is killed.
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(@Nullable Intent rootIntent) {
        final Player player = mediaSession != null ? mediaSession.getPlayer() : null;
        final String message = "task removed: playWhenReady=" + (player != null ? player.getPlayWhenReady() : null);
        final LogWriter writer = Logger.writer;
        if (writer != null) {
            writer.write(LogLevel.INFO, LogCategory.Player, message, null);
        }
        // The service stays running only if the player intends to play and has at least one item.
        // A paused player, an empty queue, or no session at all leads to stopSelf.
        if (player != null && player.getPlayWhenReady() && player.getMediaItemCount() != 0) {
            return;
        }
        stopSelf();
    }

    /**
     * Set in onCreate and cleared in onDestroy. The volatile keyword makes each write visible to
     * reads on other threads.
     */
    public static volatile boolean running = false;
}
