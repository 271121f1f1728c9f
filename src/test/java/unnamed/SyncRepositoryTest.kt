/*
 * Builds the sync layer by hand against a stub server: settings, the API client, a Room database,
 * the episode outbox, ServerConnection, SyncCoordinator and SyncRepository. An OkHttp interceptor
 * counts PUT requests and can hold the feeds request on a latch, which lets a test catch a refresh
 * partway through. A ChangeSignal counts requested uploads, and a lambda records each change name
 * the repository reports. Each call to repository() builds fresh parts over the same database, so
 * a second call within a test acts as a restart. The tests cover refresh and reload from the
 * cache, feed pages, a feed loaded during a refresh, marks queued offline, batched uploads, and
 * episode windows per feed.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import biz.elvavo.kpodder.api.ServerConfig
import biz.elvavo.kpodder.data.db.KpodderDatabase
import java.io.File
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The sync layer against the stub server, each part built and joined as KpodderApp.onCreate does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncRepositoryTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * A var, because one test stops this server and starts another.
     */
    private var server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val settings = SettingsRepository().also {
        it.store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { File(context.filesDir, "datastore/settings.preferences_pb") }
        it.firstView = FlowView<ServerConfig?>(0).also { view -> view.first = it.store.data }
    }
    private val stateUploads = AtomicInteger()
    /**
     * The latch starts at count 0, so await returns at once until a test installs a latch with
     * count 1.
     */
    private val feedsHeld = AtomicReference(CountDownLatch(0))
    /**
     * Each PUT is one state upload batch, counted here; a request for the feeds path blocks on the
     * current latch until that latch is released.
     */
    private val http = OkHttpClient.Builder().addInterceptor { chain ->
        if (chain.request().method == "PUT") stateUploads.incrementAndGet()
        if (chain.request().url.encodedPath == "/v2/feeds") feedsHeld.get().await()
        chain.proceed(chain.request())
    }.build()

    @Suppress("UNCHECKED_CAST")
    private val api = PodcastApiClient(
        UnaryReference(1, settings, SettingsRepository::class.java, "currentServer",
            "currentServer(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1) as suspend () -> ServerConfig?,
        http,
        UnaryReference(1, settings, SettingsRepository::class.java, "deviceId",
            "deviceId(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 2) as suspend () -> String,
        ApiDefaults,
    )
    /**
     * An on-disk database shared by every repository built in a test, so a second repository reads
     * what the first one cached; stop closes it.
     */
    private val database = Room.databaseBuilder(context, KpodderDatabase::class.java, "kpodder.db").build() as KpodderDatabase
    private val uploadsAsked = AtomicInteger()
    /**
     * Holds each change name the repository reports, such as "refresh".
     */
    private val changes = ArrayList<String>()
    private lateinit var outbox: EpisodeOutbox
    private lateinit var status: MutableStateFlow<SyncStatus>

    @Before
    fun signIn() = runBlocking { settings.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token")) }

    @After
    fun stop() {
        server.stop()
        database.close()
        scope.cancel()
    }

    /** The outbox, the server connection, the uploader and the repository, as KpodderApp joins them. */
    @Suppress("UNCHECKED_CAST")
    private fun repository(): SyncRepository {
        // mergedStates combines the mirror and outbox maps through the outbox's own merged.
        outbox = EpisodeOutbox().apply {
            episodeDao = database.episodeDao
            lock = AsyncLock()
            mirrorState = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
            outboxState = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
            mergedStates = FlowCombiners.combine(mirrorState, outboxState,
                TernaryReference(3, this, EpisodeOutbox::class.java, "merged", "merged(Ljava/util/Map;Ljava/util/Map;)Ljava/util/Map;", 4))
                as Flow<Map<String, EpisodeEntry>>
        }
        // Shared with ServerConnection; the offline test reads the upload error from it.
        status = States.mutableOf(SyncStatus(DownloadPhase.Idle, null, null)) as MutableStateFlow<SyncStatus>
        val connection = ServerConnection({ System.currentTimeMillis() }, { }, status)
        val coordinator = SyncCoordinator().apply {
            primary = outbox
            store = database.episodeDao
            target = connection
            current = BinaryReference(2, api, PodcastApiClient::class.java, "putState",
                "putState(Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0)
            // The coordinator may upload only while a server is saved.
            pending = suspend { settings.currentServer() != null }
            resource = AsyncLock()
        }
        val signal = object : ChangeSignal {
            // Each request for an upload increments uploadsAsked.
            override fun invoke(): Any = uploadsAsked.incrementAndGet()
        }
        // The counter starts at 0 for each repository built.
        return SyncRepository(api, outbox, coordinator, connection, database.episodeDao, settings.firstView, signal,
            database.podcastDao.observeAll(), { changes.add(it) }, { System.currentTimeMillis() },
            States.mutableOf(ItemSnapshot(emptyList(), emptyMap(), emptyMap(), emptyMap(), emptyList())) as MutableStateFlow<LibraryState>,
            ConcurrentHashMap.newKeySet(), States.mutableOf(true) as MutableStateFlow<Boolean>,
            States.mutableOf(false) as MutableStateFlow<Boolean>, SetHolder(3).apply { third = EmptySet.INSTANCE },
        ).also { it.counter = States.mutableOf(0) as MutableStateFlow<Int> }
    }

    /**
     * Applies query to the first snapshot that the section flow named "test" emits.
     */
    private suspend fun <T> SyncRepository.now(query: (EpisodeStateBuilder) -> T): T = section("test", query).first()

    /**
     * The ids of the items of one type, in the order the section holds them.
     */
    private suspend fun SyncRepository.ids(type: ItemType): List<String> = now { it.itemsByType(type).map { item -> (item as FeedItem).id } }

    @Test
    fun refreshFillsTheSectionsAndFeedsAndANewRepositoryShowsThemFromTheCache() = runBlocking {
        val repository = repository()
        repository.initialLoad()
        repository.loadAudio()
        repository.refresh()
        assertEquals(listOf("garden", "workshop", "archive"), repository.now { it.feedSummaries().map { feed -> (feed as FeedSummary).id } })
        // Compared as a set, since the test does not fix the order of in-progress episodes.
        assertEquals(setOf("garden-4", "workshop-3"), repository.now { it.inProgressEpisodes().map { item -> (item as DownloadItem).id } }.toSet())
        assertEquals(listOf("workshop-4"), repository.ids(ItemType.Video))
        assertEquals(listOf("garden-5", "garden-2"), repository.ids(ItemType.Audio))
        // A refresh reports exactly one change, named "refresh".
        assertEquals(listOf("refresh"), changes)

        // With the server gone, the restarted repository can only fill its state from the
        // database.
        server.stop()
        val restarted = repository()
        restarted.initialLoad()
        assertEquals(repository.state.value.feeds, restarted.state.value.feeds)
        assertEquals(repository.state.value.sections, restarted.state.value.sections)
        assertEquals(listOf("workshop-4"), restarted.ids(ItemType.Video))
    }

    @Test
    fun aFeedPageHoldsTheFeedsDescriptionAndFirstEpisodesAndIsCached() = runBlocking {
        val repository = repository()
        repository.loadShow("garden")
        val page = repository.state.value.feedItems.getValue("garden")
        assertEquals(listOf("garden-5", "garden-4", "garden-3", "garden-2", "garden-1"), page.episodes.map { it.id })
        assertEquals("Two gardeners answer questions about soil, seeds and sheds.", page.description)
        assertFalse(page.hasMore)
        assertNotNull(database.episodeDao.get("feed:garden"))
    }

    @Test
    fun aFeedLoadedWhileTheLibraryRefreshesLeavesTheRefreshMarkedRunning() = runBlocking {
        val repository = repository()
        // A latch with count 1 makes the refresh block at the feeds request until it is released.
        val release = CountDownLatch(1).also(feedsHeld::set)
        val refresh = scope.launch { repository.refresh() }
        // Waits until the refresh has marked itself running.
        repository.refreshing.first { it }
        repository.loadShow("garden")
        // Loading a feed in the meantime leaves the refresh marked as running.
        assertTrue(repository.refreshing.value)
        release.countDown()
        refresh.join()
        assertFalse(repository.refreshing.value)
    }

    @Test
    fun anEpisodeMarkedSeenIsQueuedWhileTheServerIsDownAndUploadedWhenTheNetworkIsBack() = runBlocking {
        val repository = repository()
        repository.refresh()
        val episode = repository.state.value.sections.getValue(ItemType.Video).single { it.id == "workshop-4" }
        // With the server down, the mark can only be queued.
        server.stop()
        repository.markEpisodeSeen(episode)
        assertEquals(listOf("workshop-4"), outbox.pending().map { it.episodeId })
        // One upload was requested; it failed, which puts an error in status.
        assertEquals(1, uploadsAsked.get())
        assertNotNull(status.value.error)
        // Locally the episode already reads as Seen.
        assertEquals(DownloadStatus.Seen, repository.now { it.getProgress(it.episodes().getValue("workshop-4")).let(DownloadStatus::from) })

        server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
        // The new server listens on a new port, so the settings are saved again to point at it.
        settings.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token"))
        repository.onNetworkChanged(false)
        // Network lost then regained triggers the upload of the queued entry.
        repository.onNetworkChanged(true)
        assertTrue(outbox.pending().isEmpty())
        assertTrue(outbox.saved.value.getValue("workshop-4").completed)
        assertTrue(api.getEpisode("workshop-4").episode.progress!!.completed)
        // A completed episode drops out of the Video section.
        assertFalse("workshop-4" in repository.ids(ItemType.Video))
    }

    @Test
    fun uploadsGoInBatchesOf500AndANewServerDatabaseDropsTheMirror() = runBlocking {
        val repository = repository()
        outbox.load()
        outbox.putAll(listOf(EpisodeEntry("kept-from-before", 5, null, false, 1.0)))
        // Records a database id from an earlier server, which differs from the one this server
        // returns.
        database.episodeDao.write(KeyValue("db_id", "an-earlier-server"))
        // 1200 unknown episodes plus garden-1 make 1201 pending entries; in batches of 500 they go
        // as 500, 500 and 201, which is three PUTs.
        for (index in 1..1200) outbox.put(EpisodeEntry("unknown-$index", 1, null, false, 2.0))
        outbox.put(EpisodeEntry("garden-1", 60, 1700, false, 3.0))
        repository.uploader.flush()
        assertEquals(3, stateUploads.get())
        assertTrue(outbox.pending().isEmpty())
        // Only garden-1 is kept: the entry saved under the earlier database id is dropped, and
        // none of the unknown episodes is saved.
        assertEquals(setOf("garden-1"), outbox.saved.value.keys)
    }

    @Test
    fun episodeWindowsAreStoredPerFeedAndAFailedFeedIsLeftOut() = runBlocking {
        val loader = WindowBatchLoader().also {
            it.fetcher = api
            it.store = database.podcastDao
        }
        // linkedMapOf keeps insertion order, matching the order asserted below. With -1, the
        // workshop window holds all four episodes, and the unknown feed stores nothing.
        loader.fetchAll(linkedMapOf("garden" to 2, "workshop" to -1, "missing" to 3))
        assertEquals(listOf(ShowWindow("garden", "garden-5,garden-4"), ShowWindow("workshop", "workshop-4,workshop-3,workshop-2,workshop-1")),
            database.podcastDao.loadFeedEpisodes())
    }
}
