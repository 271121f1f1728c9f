package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import biz.elvavo.kpodder.api.ServerConfig
import biz.elvavo.kpodder.data.db.KpodderDatabase
import java.io.File
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** A cleanup pass over downloads of the stub server's episodes, the worker built as KpodderApp.onCreate builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleanupWorkerTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val settings = SettingsRepository().also {
        it.store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { File(context.filesDir, "datastore/settings.preferences_pb") }
        it.firstView = FlowView<ServerConfig?>(0).also { view -> view.first = it.store.data }
        it.secondView = FlowView<CleanupSettings>(1).also { view -> view.first = it.store.data }
    }
    private val database = Room.databaseBuilder(context, KpodderDatabase::class.java, "kpodder.db").build() as KpodderDatabase

    @After
    fun stop() {
        server.stop()
        database.close()
        scope.cancel()
    }

    @Suppress("UNCHECKED_CAST")
    private fun repository(): SyncRepository {
        val api = PodcastApiClient(
            UnaryReference(1, settings, SettingsRepository::class.java, "currentServer",
                "currentServer(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1) as suspend () -> ServerConfig?,
            OkHttpClient(),
            UnaryReference(1, settings, SettingsRepository::class.java, "deviceId",
                "deviceId(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 2) as suspend () -> String,
            ApiDefaults,
        )
        val outbox = EpisodeOutbox().apply {
            episodeDao = database.episodeDao
            lock = AsyncLock()
            firstMap = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
            secondMap = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
            mergedStates = FlowCombiners.combine(firstMap, secondMap,
                TernaryReference(3, this, EpisodeOutbox::class.java, "merged", "merged(Ljava/util/Map;Ljava/util/Map;)Ljava/util/Map;", 4))
                as Flow<Map<String, EpisodeEntry>>
        }
        val status = States.mutableOf(SyncStatus(DownloadPhase.Idle, null, null)) as MutableStateFlow<SyncStatus>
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
            override fun invoke(): Any = Unit
        }
        return SyncRepository(api, outbox, coordinator, connection, database.episodeDao, settings.firstView, signal,
            database.podcastDao.observeAll(), { }, { System.currentTimeMillis() },
            States.mutableOf(ItemSnapshot(emptyList(), emptyMap(), emptyMap(), emptyMap(), emptyList())) as MutableStateFlow<LibraryState>,
            ConcurrentHashMap.newKeySet(), States.mutableOf(true) as MutableStateFlow<Boolean>,
            States.mutableOf(false) as MutableStateFlow<Boolean>, SetHolder(3).apply { third = EmptySet.INSTANCE },
        ).also { it.counter = States.mutableOf(0) as MutableStateFlow<Int> }
    }

    @Test
    fun aPassDeletesTheSeenOldSurplusAndOverLimitDownloadsButNotThePlayingOne() = runBlocking {
        settings.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token"))
        settings.updateSettings { it.copy(deleteWhenSeen = true, deleteAfter = 30, episodesPerShow = 3, storageLimitGb = 1) }
        val repository = repository()
        repository.loadShow("garden")
        repository.loadShow("workshop")
        val downloads = database.podcastDao
        downloads.storeFeeds(listOf(
            ShowWindow("garden", "garden-5,garden-4,garden-3,garden-2,garden-1"),
            ShowWindow("workshop", "workshop-4,workshop-3,workshop-2,workshop-1"),
        ))
        val folder = File(context.filesDir, "downloads").apply { mkdirs() }
        // id to (feed, size in MB, downloaded days ago); garden-3 and workshop-2 are seen, garden-1 is 40 days old.
        val stored = mapOf(
            "garden-5" to Triple("garden", 400, 1), "garden-4" to Triple("garden", 400, 5), "garden-3" to Triple("garden", 100, 4),
            "garden-2" to Triple("garden", 100, 3), "garden-1" to Triple("garden", 100, 2), "workshop-4" to Triple("workshop", 300, 1),
            "workshop-3" to Triple("workshop", 100, 2), "workshop-2" to Triple("workshop", 100, 6),
        )
        val now = System.currentTimeMillis()
        for ((id, record) in stored) {
            val file = File(folder, "$id.mp3").apply { writeText(id) }
            downloads.insertDownload(DownloadedFile(id, record.first, true, file.path, record.second * 1_000_000L,
                (now - record.third * 86_400_000L) / 1000.0, "{}", null))
        }
        File(folder, "workshop-1.mp4").writeText("no record, past the per-show count")
        File(folder, "workshop-3.mp4.part").writeText("still coming")

        val worker = CleanupWorker()
        worker.ruleSet = repository
        worker.deleter = downloads
        worker.scanner = settings.secondView
        worker.rootFolders = { listOf(folder) }
        worker.playingItem = { "workshop-2" }
        worker.playingFileId = { "" }
        worker.scope = ScopeHolder(scope.coroutineContext)
        worker.finisher = { }
        worker.timeLimit = { now }
        worker.job = AsyncLock()
        worker.cleanup("test")

        // Seen garden-3, old garden-1, garden-2 past the newest three, then the oldest download (garden-4) for the 1 GB limit.
        val kept = listOf("garden-5", "workshop-2", "workshop-3", "workshop-4")
        assertEquals((kept.map { "$it.mp3" } + "workshop-3.mp4.part").sorted(), folder.list()!!.sorted())
        assertEquals(kept, downloads.getDownloads().map { it.id }.sorted())
    }
}
