/*
 * Robolectric tests that start the app and check its wiring. The first test writes settings to the
 * DataStore file and a listing row to the Room database before onCreate runs. It then attaches the
 * app by hand and polls until the saved state shows in the container, and until setting changes
 * add or drop the receivers and the alarm. The second test builds OutboxUploadWorker directly from
 * WorkManagerImpl's parts. It runs doWork against the stub server, first stopped and then
 * restarted.
 */
package biz.elvavo.kpodder

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import biz.elvavo.kpodder.api.ServerConfig
import biz.elvavo.kpodder.data.OutboxUploadWorker
import biz.elvavo.kpodder.data.db.KpodderDatabase
import java.io.File
import java.lang.reflect.Modifier
import java.nio.file.Path
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.server.StubServer
import unnamed.DownloadWorker
import unnamed.ItemType
import unnamed.ListingRow
import unnamed.Receiver
import unnamed.SettingsRepository

/**
 * The start: KpodderApp.onCreate on what an earlier run saved (settings and the listings cache).
 * Robolectric's plain Application hosts it, so that the saved state is there before onCreate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KpodderAppTest {
    /**
     * This is the Robolectric application, and the saved files go under its files directory. In
     * the second test it is the KpodderApp that Robolectric created.
     */
    private val base: Application = RuntimeEnvironment.getApplication()

    /** Waits up to 10 s for what the start tasks do on their own threads. */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each round runs the main looper's pending tasks, so main-thread posts from the start
        // tasks get done. It then sleeps briefly so background threads can advance. It fails once
        // 10 s pass with the condition still false.
        while (!condition()) {
            assertTrue(what, System.currentTimeMillis() < end)
            shadowOf(base.mainLooper).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Counts only receivers that are Receiver instances. A duplicate registration would count as 2
     * and fail the checks for 1.
     */
    private fun chargerReceivers() = shadowOf(base).registeredReceivers.count { it.broadcastReceiver is Receiver }

    @Test
    fun startBuildsTheContainerLoadsTheCacheAndFollowsTheSavedSettings() {
        // Saved by an earlier run: automatic downloads off (updates stay on), one cached new video.
        runBlocking {
            // This scope serves only this store. Cancelling and joining it ends the store's work
            // before the app opens the same file.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            // The path must be the file the app's settings store reads, or the app would start
            // without these values.
            val store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { File(base.filesDir, "datastore/settings.preferences_pb") }
            store.edit {
                it[SettingsRepository.downloadsAutomaticDownloadsKey] = false
                // This is an arbitrary value. The test only checks that the logger reads back this
                // exact number.
                it[SettingsRepository.verboseUntilKey] = 4_000_000_000_000L
            }
            scope.coroutineContext.job.cancelAndJoin()
            // Uses the database name the app opens, so the row is already there when onCreate
            // loads the cache.
            val database = Room.databaseBuilder(base, KpodderDatabase::class.java, "kpodder.db").build()
            // One listing row whose JSON holds a single video episode, e1. The later wait expects
            // the Video section to list exactly that id.
            database.episodeDao.put(ListingRow("new video", """[{"episodeId":"e1","feedId":"f1","title":"One","media":"video"}]"""))
            database.close()
        }
        // Exact alarms are reported as allowed before onCreate runs.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = KpodderApp()
        // The hidden attach(Context) is called by reflection so the app gets the Robolectric
        // application as its base context before onCreate, as the platform does.
        ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, base))
        app.onCreate()

        val container = app.container
        // Every non-static field that DownloadWorker declares is read from the container and must
        // be non-null once onCreate returns.
        for (field in DownloadWorker::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }) {
            assertNotNull(field.name, field.get(container))
        }
        // This is polled, because the saved settings load on the start tasks' threads after
        // onCreate returns.
        await("saved verbose time loaded") { container.logger.config.verboseUntil == 4_000_000_000_000L }
        // A missing Video section maps to null, so the wait goes on rather than failing.
        await("cached section loaded") { container.syncRepository.state.value.sections[ItemType.Video]?.map { it.id } == listOf("e1") }
        val alarms = shadowOf(base.getSystemService(AlarmManager::class.java)!!)
        // Any scheduled alarm counts; its time is not checked.
        await("feed-check alarm armed") { alarms.nextScheduledAlarm != null }
        // With automatic downloads saved off, no Receiver is registered.
        assertEquals(0, chargerReceivers())

        // Automatic downloads on register the triggers; with updates and downloads off the checks stop.
        runBlocking { container.settingsRepository.updateSettings { it.copy(autoDownload = true) } }
        // Turning automatic downloads on registers exactly one Receiver.
        await("download triggers registered") { chargerReceivers() == 1 }
        runBlocking { container.settingsRepository.updateSettings { it.copy(autoUpdate = false, autoDownload = false) } }
        await("download triggers dropped") { chargerReceivers() == 0 }
        // The alarm goes only once both updates and downloads are off.
        await("feed-check alarm cancelled") { alarms.nextScheduledAlarm == null }
    }

    /**
     * OutboxUploadWorker as WorkManager builds it, against the stub server. Robolectric starts KpodderApp itself here:
     * the worker reads the container from its application context.
     */
    @Test
    @Config(application = KpodderApp::class)
    fun theOutboxWorkerRetriesWhileTheServerIsDownAndThenUploadsWhatWasMarkedSeen() = runBlocking<Unit> {
        // Here base is the KpodderApp, because this test overrides the class-level Config.
        val container = (base as KpodderApp).container
        // The cast exposes the configuration, the task executor, the database and the processor
        // that the worker parameters need.
        val work = container.workManager as WorkManagerImpl
        // The worker is built directly rather than enqueued, so each doWork call runs at once and
        // its Result can be compared.
        val worker = OutboxUploadWorker(base, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, work.configuration.executor, work.configuration.workerCoroutineContext, work.workTaskExecutor, work.configuration.workerFactory,
            WorkProgressUpdater(work.workDatabase, work.workTaskExecutor), WorkForegroundUpdater(work.workDatabase, work.processor, work.workTaskExecutor)))
        // signIn reads the port the server reports, so the saved address follows each new server.
        var server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
        // signIn is called again after each restart, because a new server may be on a different
        // port.
        suspend fun signIn() = container.settingsRepository.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token"))
        // The app's start loads the cache, then refreshes: a refresh before that load ends would lose its feeds to it.
        container.syncRepository.counter.first { it > 0 }
        signIn()
        container.syncRepository.refresh()
        // workshop-4 is a video episode in the seed.
        await("new videos loaded") { container.syncRepository.state.value.sections[ItemType.Video].orEmpty().any { it.id == "workshop-4" } }
        // The server is stopped before the episode is marked seen, so the upload cannot reach it.
        server.stop()
        // getValue throws if the Video section is missing, and single requires exactly one
        // workshop-4.
        container.syncRepository.markEpisodeSeen(container.syncRepository.state.value.sections.getValue(ItemType.Video).single { it.id == "workshop-4" })
        // Marking the episode seen enqueues one unique work named outbox-upload.
        assertEquals(1, container.workManager.getWorkInfosForUniqueWork("outbox-upload").get().size)
        // While the server is down, the worker asks to retry and the entry stays pending.
        assertEquals(Result.retry(), worker.doWork())
        // workshop-4 is still the only pending entry.
        assertEquals(listOf("workshop-4"), container.outbox.pending().map { it.episodeId })

        // A fresh server, signed in to again at its port.
        server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
        signIn()
        // Once the server is reachable, the same worker succeeds and empties the outbox.
        assertEquals(Result.success(), worker.doWork())
        assertTrue(container.outbox.pending().isEmpty())
        // The episode is read back from the server to confirm that the upload reached it.
        assertTrue(container.api.getEpisode("workshop-4").episode.progress!!.completed)
        server.stop()
    }
}
