package unnamed

import android.app.Application
import android.os.Looper
import android.view.Choreographer
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import biz.elvavo.kpodder.api.ServerConfig
import biz.elvavo.kpodder.data.db.KpodderDatabase
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.ContinuationInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubs.server.StubServer

/**
 * The home screen against the stub server, the repository joined as KpodderApp joins it. The seed
 * gets one more audio feed, newer than the others and last by title, so the two orders differ.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HomeScreenTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val seed = Files.createTempFile("seed", ".json").also {
        Files.writeString(it, Files.readString(Path.of("stubs/server/seed.json")).replaceFirst("\"feeds\": [", "\"feeds\": [" + ZITHER))
    }
    private val server = StubServer.start(0, "stub-token", seed)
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
    private lateinit var outbox: EpisodeOutbox
    private lateinit var navigator: NavHostController
    private val saved = SavedStateHandle()
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun stop() {
        // Compose's UI dispatcher is one per JVM: the screen goes and its queued work runs now, or it stalls the next test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        database.close()
        scope.cancel()
    }

    /**
     * Compose's UI dispatcher is one per JVM and Robolectric drops the main looper's queue after
     * each test: a test that leaves work queued leaves it waiting for a callback that never comes.
     */
    private fun reviveUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) ReflectionHelpers.setField(dispatcher, flag, false)
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
    }

    /** The repository with its sections as KpodderApp builds them, refreshed from the server, on the home screen. */
    @Suppress("UNCHECKED_CAST")
    private fun showHome(opened: OpenTarget? = null) {
        outbox = EpisodeOutbox().apply {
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
        val repository = SyncRepository(api, outbox, coordinator, connection, database.episodeDao, settings.firstView, object : ChangeSignal {
            override fun invoke(): Any = Unit
        }, database.podcastDao.observeAll(), { }, { System.currentTimeMillis() },
            States.mutableOf(ItemSnapshot(emptyList(), emptyMap(), emptyMap(), emptyMap(), emptyList())) as MutableStateFlow<LibraryState>,
            ConcurrentHashMap.newKeySet(), States.mutableOf(true) as MutableStateFlow<Boolean>,
            States.mutableOf(false) as MutableStateFlow<Boolean>, SetHolder(3).apply { third = EmptySet.INSTANCE },
        ).apply {
            counter = States.mutableOf(0) as MutableStateFlow<Int>
            downloadStatus = status
            refreshingState = refreshing
            feeds = section("feeds", SectionSelector(4))
            continueListening = section("continue", SectionSelector(5))
            newVideo = section("new video", SectionSelector(6))
            newAudio = section("new audio", SectionSelector(7))
        }
        runBlocking {
            settings.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token"))
            repository.loadAudio()
            repository.refresh()
        }
        val limits = FeedLimitStore(database.podcastDao, settings.settings)
        reviveUiDispatcher()
        activity.setContent {
            KpodderTheme {
                navigator = rememberNavController()
                NavHost(navigator, "home") {
                    composable("home") { HomeScreen(homeViewModel(repository, saved, HomeNavigator(navigator)), limits, opened) }
                    composable("feed/{feedId}") {}
                }
            }
        }
    }

    private fun nodes(): List<SemanticsNode> {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val root = (content.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        return generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun texts() = nodes().flatMap { it.texts() }

    private fun node(text: String) = nodes().first { text in it.texts() }

    /** Runs the main looper until the screen shows what [condition] asks, or fails after 20 seconds. */
    private fun until(condition: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts().let { if (condition(it)) return it }
            Thread.sleep(20)
        }
        throw AssertionError("not shown; the screen reads: " + texts())
    }

    /** The feed rows in the order shown, by their limit control. */
    private fun feedRows() = until { true }.filter { it.startsWith(LIMIT) }.map { it.removePrefix(LIMIT) }

    @Test
    fun homeShowsTheSectionsAndMarkSeenOnACardTakesTheEpisodeOutAndTheTargetSelectsItsSection() {
        showHome(OpenTarget.NewAudio)
        val shown = until { "Compost that works" in it && "Tomatoes under glass" in it }
        assertTrue(shown.containsAll(listOf("Continue", "Compost that works", "Garden Hour", "7:00 / 35:00", "Sharpening chisels", "1:35 / 10:00",
            "New videos", "A bench from one board", "New audio", "Tomatoes under glass", "Raised beds")))
        assertEquals("audio", saved.get<String>("tab"))

        node("Mark Compost that works as seen").config[SemanticsActions.OnClick].action!!()
        until { "Compost that works" !in it }
        assertTrue((outbox.pending() + outbox.saved.value.values).any { it.episodeId == "garden-4" && it.completed })
    }

    @Test
    fun feedsAreSearchedWithoutAccentsOrderedMarkedSeenAndOpened() {
        showHome()
        until { it.any { text -> text.startsWith(LIMIT) } }
        assertEquals(listOf("Workshop Videos", "Zíther Hour", "Garden Hour", "Old Radio Archive"), feedRows())

        for (query in listOf("zither", "ZÍTHER", "zíth")) {
            node("Search feeds").config[SemanticsActions.SetText].action!!(AnnotatedString(query))
            until { texts -> texts.count { it.startsWith(LIMIT) } == 1 }
            assertEquals(listOf("Zíther Hour"), feedRows())
        }
        node("Search feeds").config[SemanticsActions.SetText].action!!(AnnotatedString(""))
        until { texts -> texts.count { it.startsWith(LIMIT) } == 4 }

        node("Order: newest first. Tap to change").config[SemanticsActions.OnClick].action!!()
        until { "Order: by title. Tap to change" in it }
        assertEquals(listOf("Workshop Videos", "Garden Hour", "Old Radio Archive", "Zíther Hour"), feedRows())

        node("Mark all of Garden Hour as seen").config[SemanticsActions.OnClick].action!!()
        until { "Tomatoes under glass" !in it && "Raised beds" !in it && "Compost that works" !in it }
        assertTrue(runBlocking { api.getFeedInfo("garden-5").episode.progress!!.completed })

        node(LIMIT + "Garden Hour").parent!!.config[SemanticsActions.OnClick].action!!()
        until { navigator.currentBackStackEntry?.arguments?.getString("feedId") == "garden" }
    }

    private companion object {
        const val LIMIT = "Episodes per show: "
        const val ZITHER = """{"id": "zither", "title": "Zíther Hour", "media": "audio", "episodes": [
            {"episodeId": "zither-1", "title": "Strings at dawn", "ageHours": 4, "durationS": 600}]},"""
    }
}
