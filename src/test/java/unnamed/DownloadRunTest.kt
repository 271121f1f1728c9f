/*
 * Drives DownloadRunner directly, with collaborators built by hand in place of KpodderApp's: a
 * Room database, a preferences DataStore behind SettingsRepository, a PodcastApiClient that takes
 * its server and device id from those settings, and a stub server. runner() builds a new runner
 * for each run, with a fixed clock and the stub's episodes garden-5 and workshop-4 as its only
 * source. run() blocks on startRun and returns its result, and whatever the runner hands its
 * listeners is collected in published. The tests cover a full run, resuming a partial file with a
 * Range request, the 416 case, each stop reason, cancelling, and the quarter-hour schedule.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import biz.elvavo.kpodder.api.ServerConfig
import biz.elvavo.kpodder.data.db.KpodderDatabase
import java.io.File
import java.nio.file.Path
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Download runs against the stub server, through the runners as KpodderApp wires them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadRunTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    /**
     * With SupervisorJob, a failing child does not cancel the scope; the DataStore lives in it
     * until stop cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val database = Room.databaseBuilder(context, KpodderDatabase::class.java, "kpodder.db").build() as KpodderDatabase
    private val storage = File(context.filesDir, "downloads").apply { mkdirs() }
    /**
     * The runner's metered flow; a test sets it to false partway through a run to drop the
     * unmetered network.
     */
    private val unmetered = MutableStateFlow(true)
    /**
     * Every item given to the runner's listeners: RunStats and lists of items still pending, among
     * others.
     */
    private val published = ArrayList<Any>()
    private val settings = SettingsRepository().also {
        // Both views read the same store data, so settings saved through the repository reach the
        // runner's statsRepository.
        it.store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { File(context.filesDir, "datastore/settings.preferences_pb") }
        it.firstView = FlowView<ServerConfig?>(0).also { view -> view.first = it.store.data }
        it.secondView = FlowView<CleanupSettings>(1).also { view -> view.first = it.store.data }
    }

    /**
     * Both function references point at the settings repository, so every call goes to the server
     * that signIn saves.
     */
    @Suppress("UNCHECKED_CAST")
    private val api = PodcastApiClient(
        UnaryReference(1, settings, SettingsRepository::class.java, "currentServer",
            "currentServer(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1) as suspend () -> ServerConfig?,
        OkHttpClient(),
        UnaryReference(1, settings, SettingsRepository::class.java, "deviceId",
            "deviceId(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 2) as suspend () -> String,
        ApiDefaults,
    )

    @Before
    fun signIn() = runBlocking { settings.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token")) }

    @After
    fun stop() {
        // The database is closed, then the scope is cancelled (ending the DataStore), then the
        // server stops.
        database.close()
        scope.cancel()
        server.stop()
    }

    /**
     * The runners as KpodderApp wires them. The container's sources stand in as the stub's two
     * newest episodes, nothing in progress, pending or downloaded; what the run publishes is kept.
     */
    private fun runner(location: File = storage): DownloadRunner {
        val downloadSource = PairHolder(13, false).apply {
            first = OkHttpClient.Builder().addInterceptor(RequestInterceptor(4)).build()
            second = ApiDefaults
            third = context
        }
        // A fixed clock at 1_700_000_000_000 ms, which appears in the published stats as
        // 1_700_000_000.0 seconds.
        val clock = Clock { 1_700_000_000_000L }
        // One listener takes everything the runner publishes, through each slot it fills.
        val listener: ItemListener = { published += it }
        return DownloadRunner().apply {
            // Only the primary source has items; it fetches the two episodes from the stub.
            primarySource = { api.getEpisodesByIds(arrayListOf("garden-5", "workshop-4")) }
            secondarySource = { emptyList() }
            retrySource = { emptyList() }
            cacheSource = { emptyList() }
            downloadScheduler = listener
            feedScheduler = listener
            networkMonitor = { api.getEpisode(it).episode }
            // The folder lambda gives where files are written; a test passes a File with no usable
            // space here.
            downloader = DownloadRunner2(database.podcastDao, downloadSource, { location }, clock, listener, listener, listener, Any())
            statsRepository = this@DownloadRunTest.settings.secondView
            meteredFlow = unmetered
            chargingChecker = { true }
            downloadWorker = listener
            resultWorker = listener
            this.clock = clock
        }
    }

    private fun run(runner: DownloadRunner, only: String? = null, onFeed: (Int) -> Unit = {}) = runBlocking {
        // The first flag is true only when no single episode is named; the feed callback passes
        // its position to onFeed, which tests use to act partway through a run.
        runner.startRun("test", only == null, true, false, false, only, FeedLambdaType { pos, _, _ -> onFeed(pos as Int) }, DownloadLambdaType { _, _ -> Unit })
    }

    /**
     * The stub's bytes for the episode, which each stored file has to equal.
     */
    private fun media(id: String) = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port()}/media/$id.wav").build()).execute().body!!.bytes()

    @Test
    fun aRunDownloadsTheNewEpisodesToStorageAndRecordsThem() {
        val result = run(runner())
        assertEquals(listOf("garden-5", "workshop-4"), result.newEpisodes.map { it.id })
        val rows = runBlocking { database.podcastDao.getDownloads() }.sortedBy { it.url }
        // Each row's url holds the episode id, as this assertion reads it.
        assertEquals(listOf("garden-5", "workshop-4"), rows.map { it.url })
        for (row in rows) {
            assertArrayEquals(media(row.url), File(row.path).readBytes())
            // Each file is stored as the id plus ".wav" directly in the storage folder.
            assertEquals(File(storage, row.url + ".wav").path, row.path)
        }
        // Exactly one RunStats is published, timestamped from the fixed clock.
        assertEquals(RunStats(1_700_000_000.0, 2, 0, null, null), published.filterIsInstance<RunStats>().single())
        // One empty list is published: no episode was left pending.
        assertEquals(emptyList<Any>(), published.filterIsInstance<List<*>>().single())
    }

    @Test
    fun anInterruptedDownloadResumesWithRange() {
        // 100 bytes of 7 stand for a download broken off after 100 bytes.
        val part = File(storage, "garden-5.wav.part").apply { writeBytes(ByteArray(100) { 7 }) }
        run(runner(), only = "garden-5")
        val file = File(storage, "garden-5.wav").readBytes()
        assertFalse(part.exists())
        // The file keeps the 100 partial bytes and continues with the server's bytes from offset
        // 100, so only the rest was fetched.
        assertArrayEquals(ByteArray(100) { 7 } + media("garden-5").copyOfRange(100, file.size), file)
        assertEquals(media("garden-5").size, file.size)

        // A partial longer than the file gets 416: the try fails and the partial goes.
        File(storage, "garden-4.wav.part").writeBytes(ByteArray(media("garden-4").size + 10))
        // The partial is 10 bytes longer than the media, so the range start lies past the end and
        // the server answers 416.
        val result = run(runner(), only = "garden-4")
        assertEquals(1, result.stats.failed)
        // The failure is recorded with the text "HTTP 416".
        assertEquals("HTTP 416", runBlocking { database.podcastDao.fetchFailures() }.single().error)
        assertFalse(File(storage, "garden-4.wav.part").exists())
    }

    @Test
    fun aRunStopsWithTheReasonThatHolds() {
        runBlocking {
            // A recorded download of 1_000_000_000 bytes fills the 1 GB limit set next, so the run
            // stops with StorageLimit.
            database.podcastDao.insertDownload(DownloadedFile("old", "garden", true, "/none", 1_000_000_000L, 0.0, "{}", null))
            settings.updateSettings { it.copy(storageLimitGb = 1) }
        }
        assertEquals(StopReason.StorageLimit, run(runner()).stats.stopReason)

        // The limit is lifted and mobile data turned off, so the next stops depend on disk space
        // and the metered network.
        runBlocking { settings.updateSettings { it.copy(storageLimitGb = null, mobileData = false) } }
        // Reports no usable space, so the run stops with NoSpace.
        val full = object : File(storage.path) {
            override fun getUsableSpace() = 0L
        }
        assertEquals(StopReason.NoSpace, run(runner(full)).stats.stopReason)

        // The unmetered network goes while the first episode downloads: the run stops as offline.
        val result = run(runner()) { unmetered.value = false }
        assertEquals(StopReason.Offline, result.stats.stopReason)
        // The episode in progress still completes, so one is counted before the run stops.
        assertEquals(1, result.stats.downloaded)
    }

    @Test
    fun cancellingTheActiveJobStopsTheRunAndKeepsTheEpisodesPending() {
        val runner = runner()
        val result = run(runner) {
            // The reason is set before the job is cancelled, so the run ends as cancelled; the run
            // clears it again afterwards.
            runner.stopReason = StopReason.Cancelled
            runner.activeJob?.cancel()
        }
        assertEquals(0, result.stats.downloaded)
        // No finished .wav file is left in storage.
        assertTrue(storage.listFiles()!!.none { it.name.endsWith(".wav") })
        assertNull(runner.stopReason)
        // Both episodes are published as still pending.
        assertEquals(listOf("garden-5", "workshop-4"), (published.filterIsInstance<List<*>>().single() as List<DownloadItem>).map { it.id })
    }

    @Test
    fun theCheckRunsAtTheNextQuarterHour() {
        val at = { h: Int, m: Int -> ZonedDateTime.of(2026, 3, 1, h, m, 0, 0, ZoneOffset.UTC) }
        // 10:14 goes to 10:15; at exactly 10:15 the next slot is 11:15, and 23:40 rolls over to
        // 00:15 the next day.
        assertEquals(at(10, 15), SchedulePlaceholder.nextSlot(at(10, 14)))
        assertEquals(at(11, 15), SchedulePlaceholder.nextSlot(at(10, 15)))
        assertEquals(at(0, 15).plusDays(1), SchedulePlaceholder.nextSlot(at(23, 40)))
    }
}
