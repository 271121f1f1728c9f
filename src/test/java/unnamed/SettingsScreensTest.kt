package unnamed

import android.app.Application
import android.os.Looper
import android.os.storage.StorageManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewmodel.MutableCreationExtras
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
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The settings and sources screens' view models against the stub server, the parts joined as KpodderApp joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreensTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    private val base = "http://127.0.0.1:" + server.port()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val settings = SettingsRepository().also {
        it.store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { File(context.filesDir, "datastore/settings.preferences_pb") }
        it.firstView = FlowView<ServerConfig?>(0).also { view -> view.first = it.store.data }
        it.secondView = FlowView<CleanupSettings>(1).also { view -> view.first = it.store.data }
    }

    @Suppress("UNCHECKED_CAST")
    private val api = PodcastApiClient(
        UnaryReference(1, settings, SettingsRepository::class.java, "currentServer",
            "currentServer(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1) as suspend () -> ServerConfig?,
        OkHttpClient(),
        UnaryReference(1, settings, SettingsRepository::class.java, "deviceId",
            "deviceId(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 2) as suspend () -> String,
        ApiDefaults,
    )
    private val database = Room.databaseBuilder(context, KpodderDatabase::class.java, "kpodder.db").build() as KpodderDatabase

    @After
    fun stop() {
        server.stop()
        database.close()
        scope.cancel()
    }

    /** Runs the main looper, where the view models work, until [done] holds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun repository(): SyncRepository {
        val outbox = EpisodeOutbox().apply {
            episodeDao = database.episodeDao
            lock = AsyncLock()
            firstMap = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
            secondMap = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
            mergedStates = FlowCombiners.combine(firstMap, secondMap,
                TernaryReference(3, this, EpisodeOutbox::class.java, "merged", "merged(Ljava/util/Map;Ljava/util/Map;)Ljava/util/Map;", 4))
                as Flow<Map<String, EpisodeEntry>>
        }
        val connection = ServerConnection({ System.currentTimeMillis() }, { },
            States.mutableOf(SyncStatus(DownloadPhase.Idle, null, null)) as MutableStateFlow<SyncStatus>)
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

    /** The server form as StateMachineContinuation case 4 builds it over the container. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun theRightTokenWorksAWrongOneSaysWhyAndSavingLoadsTheHomeData() {
        val repository = repository()
        val container = DownloadWorker().also {
            it.api = api
            it.settingsRepository = settings
            it.syncRepository = repository
        }
        val factory = StateMachineContinuation(4)
        factory.captured1 = jr3(Scopes.stateIn(settings.firstView, scope, SharingStarted.Eagerly, null) as ReadonlyState<ServerConfig?>)
        factory.captured2 = container
        val viewModel = factory.invokeSuspend(MutableCreationExtras()) as TokenViewModel
        viewModel.onAddress("$base/")
        viewModel.onToken("wrong-token")
        viewModel.test()
        await { viewModel.e.value.works != null }
        assertEquals(false, viewModel.e.value.works)
        assertEquals(ErrorCategory.Auth, viewModel.e.value.failure)

        viewModel.onToken("stub-token")
        viewModel.test()
        await { viewModel.e.value.works != null }
        assertEquals(true, viewModel.e.value.works)

        viewModel.save()
        await { repository.state.value.feeds.isNotEmpty() }
        assertEquals(ServerConfig(base, "stub-token"), runBlocking { settings.currentServer() })
        assertEquals(listOf("garden", "workshop", "archive"), repository.state.value.feeds.map { it.id })
    }

    private val locations = CacheRepository().also {
        it.context = context
        it.storageManager = context.getSystemService(StorageManager::class.java)!!
    }

    @Test
    fun aChangedDownloadOrCleanupSettingIsSaved() {
        val viewModel = CleanupViewModel(settings, DownloadStorage(database.podcastDao), locations)
        viewModel.setMobileData(true)
        viewModel.setDeleteAfter(7)
        viewModel.setStorageLimit(null)
        await { runBlocking { settings.settings.first() }.deleteAfter == 7 }
        val saved = runBlocking { settings.settings.first() }
        assertEquals(true, saved.mobileData)
        assertEquals(null, saved.storageLimitGb)
    }

    @Test
    fun aNewStorageLocationIsSavedAndTheDownloadsMoveThere() {
        val old = File(locations.directory(null), "garden-1.mp3").apply { writeText("audio") }
        runBlocking { database.podcastDao.insertDownload(DownloadedFile("garden-1", "garden", true, old.path, 5, 0.0, "{}", null)) }
        val target = File(context.filesDir, "elsewhere")
        CleanupViewModel(settings, DownloadStorage(database.podcastDao), locations).setStorageLocation(target.path)
        await { runBlocking { database.podcastDao.getAll() }.single().path != old.path }
        assertEquals(File(target, "garden-1.mp3").path, runBlocking { database.podcastDao.getAll() }.single().path)
        assertEquals("audio", File(target, "garden-1.mp3").readText())
        assertFalse(old.exists())
        assertEquals(target.path, runBlocking { settings.settings.first() }.storageLocation)
    }

    @Test
    fun theSourcesScreenListsTheServersSources() {
        runBlocking { settings.saveServer(ServerConfig(base, "stub-token")) }
        val viewModel = SourcesViewModel(api)
        await { viewModel.sources.value.isNotEmpty() }
        assertEquals(listOf("src-garden", "src-workshop", "src-archive"), viewModel.sources.value.map { it.id })
    }
}
