/*
 * Plays episodes through the PlayerController of the app's container against a stub server.
 * ExoPlayer runs on its own thread while the test steps Robolectric's main looper alongside it.
 * signIn waits for the app's start-up load, saves the server, and refreshes until the sync
 * snapshot holds episodes. The helper episode builds a FeedItem from that snapshot, and entry
 * reads an episode's progress from the outbox's merge of saved and pending entries. Each test
 * builds the PlaybackService the player asked Android to start, and stop destroys that service
 * before stopping the server. The tests cover a streamed episode played to its end, and a
 * downloaded file resumed with the notification's seek actions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import biz.elvavo.kpodder.KpodderApp;
import biz.elvavo.kpodder.api.ServerConfig;
import biz.elvavo.kpodder.player.PlaybackService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/** Playing episodes through the player as KpodderApp builds it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KpodderApp.class)
public class PlayerControllerTest {
    private StubServer server;
    private KpodderApp app;
    /**
     * Holds what app.getContainer() returns; the player, repositories and outbox used below all
     * come from it.
     */
    private DownloadWorker container;
    private PlayerController player;
    private ServiceController<PlaybackService> service;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"));
        app = (KpodderApp) RuntimeEnvironment.getApplication();
        container = app.getContainer();
        player = container.player;
        ServerConfig config = new ServerConfig("http://127.0.0.1:" + server.port(), "stub-token");
        // The app's start loads the cache, then refreshes: a refresh before that load ends would lose its feeds to it.
        while (container.syncRepository.getCounter().getValue() == 0) Thread.sleep(10);
        // saveServer is a suspend function; run blocks until it has finished.
        run(continuation -> container.settingsRepository.saveServer(config, continuation));
        // The app's start refreshes too, and a refresh asked for while another runs returns at once.
        do {
            // The loop ends only when no refresh is running and the snapshot's episodes are not
            // empty.
            run(continuation -> container.syncRepository.refresh(continuation));
        } while (container.syncRepository.getRefreshing().getValue() || PlayerControllerTest.<EpisodeStateBuilder>run(continuation -> container.syncRepository.snapshot(continuation)).episodes().isEmpty());
    }

    @After
    public void stop() {
        // Releases the session: media3 keeps session ids unique across the process.
        if (service != null) {
            // Still null if a test failed before it built the service.
            service.destroy();
        }
        server.stop();
    }

    @Test
    public void playsAnEpisodeFromTheServerInTheSessionServiceAndMarksItCompletedAtTheEnd() throws Exception {
        FeedItem item = episode("workshop-4");
        player.play(item);
        ExoPlayer exoPlayer = player.getPlayer();
        AtomicBoolean readyToPlay = new AtomicBoolean();
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // compareAndSet from false keeps the flag true once it has been set, so a later
                // change of state, such as playback ending, cannot clear it before idleUntil reads
                // it.
                readyToPlay.compareAndSet(false, state == Player.STATE_READY && exoPlayer.getPlayWhenReady());
            }
        });
        idleUntil(readyToPlay::get);
        // With no download recorded, the player streams the episode's mediaUrl.
        assertEquals(Uri.parse(item.mediaUrl), exoPlayer.getCurrentMediaItem().localConfiguration.uri);

        // Robolectric records the start request instead of creating the service, so the test
        // builds the service from that intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlaybackService.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1, as the system would deliver
        // the first start.
        service = Robolectric.buildService(PlaybackService.class, started).create().startCommand(0, 1);
        // The session the service registers wraps the very ExoPlayer the controller owns.
        assertTrue(service.get().getSessions().contains(service.get().mediaSession));
        assertSame(exoPlayer, service.get().mediaSession.getPlayer());

        // Waits for playback to end and the outbox entry to be marked completed.
        idleUntil(() -> entry("workshop-4") != null && entry("workshop-4").completed);
    }

    @Test
    public void resumesADownloadedEpisodeAtItsSavedPositionSavesItInSecondsOnPauseAndTheNotificationSeeksByTenSeconds() throws Exception {
        File file = new File(app.getFilesDir(), "workshop-3.wav");
        // 120 s at 8000 one-byte samples a second gives 960 000 bytes of audio after the 44-byte
        // header.
        writeSilence(file, 120);
        // Recording the file as downloaded makes play use the local file instead of the server's
        // URL, as the URI assertion below checks.
        run(continuation -> container.downloadRepository.insertDownload(
                new DownloadedFile("workshop-3", "workshop", false, file.getPath(), file.length(), 1.0, "{}", null), continuation));
        FeedItem item = episode("workshop-3");
        ExoPlayer exoPlayer = player.getPlayer();
        // Paused as soon as it is asked to play, before any audio is played.
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                if (playWhenReady) {
                    // Pausing here keeps the player at the position it was loaded at, so the
                    // checks against 95 s hold.
                    exoPlayer.pause();
                }
            }
        });
        player.play(item);
        // The outbox entry appears once the pause has saved the position.
        idleUntil(() -> exoPlayer.getPlaybackState() == Player.STATE_READY && entry("workshop-3") != null);
        assertEquals(Uri.fromFile(file), exoPlayer.getCurrentMediaItem().localConfiguration.uri);
        // The server has it at 95 s.
        assertEquals(95000, exoPlayer.getCurrentPosition());
        // The saved position is in seconds: 95000 ms is stored as 95.
        assertEquals(95, entry("workshop-3").position);
        assertFalse(entry("workshop-3").completed);

        // Built with create alone; the wait for the notification follows.
        service = Robolectric.buildService(PlaybackService.class, shadowOf(app).getNextStartedService()).create();
        // The media notification puts -10 s and +10 s beside play; each action is sent as a tap sends it.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        idleUntil(() -> notifications.getActiveNotifications().length == 1);
        Notification.Action[] actions = notifications.getActiveNotifications()[0].getNotification().actions;
        // actions[1], between the two seek actions, is play.
        assertEquals("-10 s", actions[0].title.toString());
        assertEquals("+10 s", actions[2].title.toString());
        // getSavedIntent returns the intent wrapped by the PendingIntent, handed to onStartCommand
        // as a tap would deliver it. +10 s moves the position from 95000 ms to 105000 ms, and -10
        // s then brings it back.
        service.get().onStartCommand(shadowOf(actions[2].actionIntent).getSavedIntent(), 0, 2);
        idleUntil(() -> exoPlayer.getCurrentPosition() == 105000);
        service.get().onStartCommand(shadowOf(actions[0].actionIntent).getSavedIntent(), 0, 3);
        idleUntil(() -> exoPlayer.getCurrentPosition() == 95000);
    }

    private FeedItem episode(String id) throws InterruptedException {
        EpisodeStateBuilder snapshot = run(continuation -> container.syncRepository.snapshot(continuation));
        return snapshot.buildState(snapshot.episodes().get(id));
    }

    private EpisodeEntry entry(String id) {
        EpisodeOutbox outbox = container.outbox;
        return outbox.merged(outbox.getSaved().getValue(), outbox.getPending().getValue()).get(id);
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep and 10 ms of looper time, about five seconds of real
        // time, before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The player's own thread runs in real time; the main looper is stepped along with it.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private interface SuspendCall<T> {
        /**
         * A Kotlin suspend function seen from Java: it takes the continuation and returns either
         * the result or the marker for suspension.
         */
        Object call(Continuation<? super T> continuation);
    }

    private static <T> T run(SuspendCall<T> call) throws InterruptedException {
        // From Java, runBlocking's block is a function of the scope and a continuation; the
        // continuation goes straight to call, and the thread blocks until the result is ready.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.call(continuation));
    }

    /** An 8 kHz, 8-bit mono WAV of silence. */
    private static void writeSilence(File file, int seconds) throws IOException {
        // One byte per sample at 8000 samples a second, so 120 seconds is 960 000 bytes.
        int size = 8000 * seconds;
        ByteBuffer buffer = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the data.
        // The fields then give a 16-byte fmt chunk, PCM format 1, one channel, 8000 Hz, 8000 bytes
        // a second, 1-byte blocks and 8 bits per sample.
        buffer.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        while (buffer.hasRemaining()) {
            // 8-bit WAV samples are unsigned, so 128 is the midpoint, which is silence.
            buffer.put((byte) 128);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
    }
}
