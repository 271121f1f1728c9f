/*
 * Drives DownloadService under Robolectric through KpodderApp's real container against a stub
 * server that each test instance starts. Each test signs in with mobile data allowed, then starts
 * a run by hand through NetworkUtils.startRun or by firing the feed-check alarm. The service is
 * built from the start intent the app last sent, and the main looper is idled until the
 * container's running flag drops. The checks cover the recorded downloads, the summary
 * notification with id 2 and one line per download, the summary store emptying once every episode
 * is seen, and the cancel action stopping the run with nothing stored.
 */
package biz.elvavo.kpodder.download

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.BatteryManager
import biz.elvavo.kpodder.KpodderApp
import biz.elvavo.kpodder.api.ServerConfig
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import stubs.server.StubServer
import unnamed.NetworkUtils

/** Download runs as a user starts them, through the app's own container against the stub server. */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    private val app = RuntimeEnvironment.getApplication() as KpodderApp
    /**
     * Port 0 lets the stub take a free port, read back through port() when signing in.
     */
    private val server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    /**
     * The shadow keeps posted notifications, so they can be read back by id.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)

    @Before
    fun signIn() = runBlocking {
        // Robolectric's network is metered: mobile data is allowed.
        app.container.settingsRepository.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token"))
        app.container.settingsRepository.updateSettings { it.copy(mobileData = true) }
    }

    @After
    fun stop() = server.stop()

    /** Starts the service with the intent last sent to it, as the system would. */
    private fun startSent() = Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()

    /**
     * Idles the main looper on each turn, so work posted to it runs, until the running flag is
     * false; a run still going after 30 s fails the test.
     */
    private fun awaitRunEnd() {
        val end = System.currentTimeMillis() + 30_000
        do {
            assertTrue("run ended", System.currentTimeMillis() < end)
            shadowOf(app.mainLooper).idle()
            Thread.sleep(50)
        } while (app.container.runningFlag.state.value)
    }

    private fun assertDownloadedAndSummarised() {
        val rows = runBlocking { app.container.downloadRepository.getDownloads() }
        assertTrue(rows.isNotEmpty())
        // Notification 2 is the run summary. It has to list exactly one text line per recorded
        // download.
        val summary = notifications.getNotification(2)!!.extras
        assertEquals(rows.size, summary.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.size)
    }

    @Test
    fun aRunStartedByHandDownloadsRecordsAndSummarises() {
        // The shadow records started services instead of starting them, so startSent delivers the
        // recorded intent to a service that Robolectric builds.
        NetworkUtils.startRun(app, "by hand", true, true, null, 112)
        startSent()
        awaitRunEnd()
        assertDownloadedAndSummarised()

        // The summary store holds the run's episodes; once each is opened and seen, the summary goes and the store empties.
        val container = app.container
        val ids = runBlocking { container.downloadRepository.getDownloads() }.map { it.episodeId }
        // The store holds the ids joined by commas; comparing sets ignores their order.
        assertEquals(ids.toSet(), runBlocking { container.settingsStore.read("summary_episodes") }!!.split(',').toSet())
        runBlocking {
            for (id in ids) {
                container.syncRepository.loadEpisodeDetail(id)
                // getValue throws if the snapshot has no entry for the id, which fails the test.
                container.syncRepository.markEpisodeSeen(container.syncRepository.snapshot().lookupMap().getValue(id))
            }
        }
        val end = System.currentTimeMillis() + 10_000
        // Dismissal happens after the last call returns, so this polls for up to 10 s until
        // notification 2 is gone and the store reads as an empty string, not null.
        while (notifications.getNotification(2) != null || runBlocking { container.settingsStore.read("summary_episodes") } != "") {
            assertTrue("summary dismissed", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun theCheckAlarmStartsARunThatDownloads() {
        // Charging: the check updates and downloads whatever the hour.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1))
        // With exact alarms allowed in the shadow, the armed check is expected to appear as the
        // next scheduled alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.container.feedCheckScheduler.armCheck("test")
        // Sends the alarm's PendingIntent by hand, where the system would fire it.
        shadowOf(app.getSystemService(AlarmManager::class.java)!!).nextScheduledAlarm!!.operation!!.send()
        val end = System.currentTimeMillis() + 10_000
        // Handling the alarm starts the service later on, so this polls; peek leaves the intent in
        // place for startSent to take.
        while (shadowOf(app).peekNextStartedService() == null) {
            assertTrue("run started", System.currentTimeMillis() < end)
            shadowOf(app.mainLooper).idle()
            Thread.sleep(20)
        }
        startSent()
        awaitRunEnd()
        assertDownloadedAndSummarised()
    }

    @Test
    fun cancelFromTheProgressNotificationStopsTheRun() {
        NetworkUtils.startRun(app, "by hand", true, true, null, 112)
        val service = startSent()
        // single() requires the progress notification to carry exactly one action; sending it
        // records another start intent, which the next startSent delivers.
        shadowOf(service).lastForegroundNotification.actions.single().actionIntent.send()
        startSent()
        awaitRunEnd()
        // The service stopped itself, and no download was recorded.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(runBlocking { app.container.downloadRepository.getDownloads() }.isEmpty())
    }
}
