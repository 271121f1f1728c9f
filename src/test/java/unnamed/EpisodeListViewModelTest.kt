package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import biz.elvavo.kpodder.api.ServerConfig
import biz.elvavo.kpodder.data.db.KpodderDatabase
import java.io.File
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** The feed page's view model against the stub server, on a repository joined as KpodderApp.onCreate joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpisodeListViewModelTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private var server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val settings = SettingsRepository().also {
        it.store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { File(context.filesDir, "datastore/settings.preferences_pb") }
        it.firstView = FlowView<ServerConfig?>(0).also { view -> view.first = it.store.data }
    }
    private val stateUploads = AtomicInteger()
    private val http = OkHttpClient.Builder().addInterceptor { chain ->
        if (chain.request().method == "PUT") stateUploads.incrementAndGet()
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
    private val database = Room.databaseBuilder(context, KpodderDatabase::class.java, "kpodder.db").build() as KpodderDatabase
    private val uploadsAsked = AtomicInteger()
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
        outbox = EpisodeOutbox().apply {
            episodeDao = database.episodeDao
            lock = AsyncLock()
            firstMap = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
            secondMap = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
            mergedStates = FlowCombiners.combine(firstMap, secondMap,
                TernaryReference(3, this, EpisodeOutbox::class.java, "merged", "merged(Ljava/util/Map;Ljava/util/Map;)Ljava/util/Map;", 4))
                as Flow<Map<String, EpisodeEntry>>
        }
        status = States.mutableOf(SyncStatus(DownloadPhase.Idle, null, null)) as MutableStateFlow<SyncStatus>
        val connection = ServerConnection({ System.currentTimeMillis() }, { }, status)
        val coordinator = SyncCoordinator().apply {
            primary = outbox
            store = database.episodeDao
            target = connection
            current = BinaryReference(2, api, PodcastApiClient::class.java, "putState",
                "putState(Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0)
            pending = suspend { settings.currentServer() != null }
            resource = AsyncLock()
        }
        val signal = object : ChangeSignal {
            override fun invoke(): Any = uploadsAsked.incrementAndGet()
        }
        return SyncRepository(api, outbox, coordinator, connection, database.episodeDao, settings.firstView, signal,
            database.podcastDao.observeAll(), { changes.add(it) }, { System.currentTimeMillis() },
            States.mutableOf(ItemSnapshot(emptyList(), emptyMap(), emptyMap(), emptyMap(), emptyList())) as MutableStateFlow<LibraryState>,
            ConcurrentHashMap.newKeySet(), States.mutableOf(true) as MutableStateFlow<Boolean>,
            States.mutableOf(false) as MutableStateFlow<Boolean>, SetHolder(3).apply { third = EmptySet.INSTANCE },
        ).also { it.counter = States.mutableOf(0) as MutableStateFlow<Int> }
    }

    /** Runs the main looper until [done] holds (the view model works on the main thread). */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun openingAFeedListsItsEpisodesAndTheSeenToggleMarksOne() {
        val feed = EpisodeListViewModel(repository(), "garden")
        awaitUntil { feed.page.value != null }
        val page = feed.page.value!!
        assertEquals(listOf("garden-5", "garden-4", "garden-3", "garden-2", "garden-1"), page.episodes.map { it.id })
        assertFalse(feed.unavailable)

        feed.toggleSeen(page.episodes.first { it.status != DownloadStatus.Seen })
        awaitUntil { feed.page.value!!.episodes.count { it.status == DownloadStatus.Seen } > page.episodes.count { it.status == DownloadStatus.Seen } }
    }

    @Test
    fun aFeedTheServerDoesNotHaveIsUnavailable() {
        val feed = EpisodeListViewModel(repository(), "no-such-feed")
        awaitUntil { !feed.started.value }
        assertTrue(feed.unavailable)
    }
}
