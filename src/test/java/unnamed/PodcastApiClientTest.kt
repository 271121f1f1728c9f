/*
 * Calls PodcastApiClient against a stub server. The client gets bound references to
 * SettingsRepository's currentServer and deviceId. Because of this, a server saved partway through
 * a test, as in the wrong-token and malformed-response tests, is the one later calls use. The
 * settings sit in a DataStore preferences file on an IO scope, which stop cancels together with
 * the server. The tests cover reads of the seed data with paging, writes that change later reads,
 * an auth failure, and a body that cannot be parsed.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import biz.elvavo.kpodder.api.ServerConfig
import java.io.File
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The API client against the stub server, built as KpodderApp builds it: the server and device id come from the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PodcastApiClientTest {
    private val server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    private val base = "http://127.0.0.1:" + server.port()
    /**
     * The SupervisorJob keeps one failed child from cancelling the whole scope the DataStore runs
     * on.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val settings = SettingsRepository().also {
        val files = RuntimeEnvironment.getApplication().filesDir
        // No corruption handler and no migrations; the file sits under the app's files directory.
        it.store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { File(files, "datastore/settings.preferences_pb") }
        it.firstView = FlowView<ServerConfig?>(0).also { view -> view.first = it.store.data }
    }

    /**
     * The casts let the UnaryReference instances, bound to settings, be passed where suspend
     * functions returning the server and the device id are expected.
     */
    @Suppress("UNCHECKED_CAST")
    private val api = PodcastApiClient(
        UnaryReference(1, settings, SettingsRepository::class.java, "currentServer",
            "currentServer(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1) as suspend () -> ServerConfig?,
        apiClient(),
        UnaryReference(1, settings, SettingsRepository::class.java, "deviceId",
            "deviceId(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 2) as suspend () -> String,
        ApiDefaults,
    )

    @Before
    fun signIn() = runBlocking { settings.saveServer(ServerConfig(base, "stub-token")) }

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    private fun apiClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // A 52428800-byte (50 MiB) HTTP cache under the app's cache directory.
        builder.cache(Cache(File(RuntimeEnvironment.getApplication().cacheDir, "http"), 52428800))
        builder.callTimeout(30L, TimeUnit.SECONDS)
        // Redirects between http and https are not followed.
        builder.followSslRedirects(false)
        return builder.build()
    }

    /**
     * Returns the ApiException that call throws, lets any other exception through, and fails the
     * test with an AssertionError when call returns normally.
     */
    private suspend fun failure(call: suspend () -> Any?): ApiException {
        try {
            call()
        } catch (e: ApiException) {
            return e
        }
        throw AssertionError("the call did not fail")
    }

    @Test
    fun callsReturnTheSeedData() = runBlocking {
        val feeds = api.getFeeds()
        assertEquals(listOf("garden", "workshop", "archive"), feeds.map { it.id })
        // In the seed, archive is in an error state and workshop is a video feed.
        assertEquals(FetchState.Error, feeds[2].state)
        assertEquals(MediaKind.Video, feeds[1].mediaType)
        assertEquals("Two gardeners answer questions about soil, seeds and sheds.", api.getFeed("garden").description)
        // A limit of 2 returns garden-5 and garden-4 and reports more; the cursor then yields the
        // remaining three episodes.
        val page = api.getFeedEpisodes("garden", null, 2)
        assertEquals(listOf("garden-5", "garden-4"), page.items.map { it.id })
        assertTrue(page.hasMore)
        val next = api.getFeedPage("garden", page.nextCursor)
        assertEquals(listOf("garden-3", "garden-2", "garden-1"), next.items.map { it.id })
        val detail = api.getEpisode("garden-4")
        assertEquals("Garden Hour", detail.feedTitle)
        assertEquals(420L, detail.episode.progress!!.position)
        assertEquals("Hot and cold heaps.", detail.episode.description)
        assertEquals(listOf("src-garden", "src-workshop", "src-archive"), api.getSources().map { it.id })
    }

    @Test
    fun markWatchedAndStateUploadChangeWhatTheServerReturns() = runBlocking {
        // The time is sent in seconds, as a fractional number.
        api.markAllSeen("workshop", System.currentTimeMillis() / 1000.0)
        assertTrue(api.getFeedEpisodes("workshop", null, 10).items.all { it.progress!!.completed })
        // The 100 sent here comes back as positionS, both in the upload result and in the episode
        // read afterwards.
        val result = api.putState(listOf(EpisodePayload("garden-1", 100L, 1700L, false, System.currentTimeMillis() / 1000.0)))
        assertNotNull(result.databaseId)
        assertEquals(UploadStatus.Applied, result.results.single().status)
        assertEquals(100L, result.results.single().episode.positionS)
        assertEquals(100L, api.getEpisode("garden-1").episode.progress!!.position)
    }

    @Test
    fun wrongTokenFailsWithTheServersMessage() = runBlocking {
        // The settings now hold a wrong token, and the next call sends it.
        settings.saveServer(ServerConfig(base, "wrong-token"))
        val failure = failure { api.getFeeds() } as HttpException
        assertEquals(401, failure.statusCode)
        // The message in the server's 401 response becomes the exception's message.
        assertEquals("invalid token", failure.message)
        // testConnection turns the same rejection into the Auth category instead of throwing.
        assertEquals(ErrorCategory.Auth, api.testConnection(settings.currentServer()!!))
    }

    @Test
    fun malformedResponseFailsAsTheClients502() = runBlocking {
        // The artwork path answers 200 with a PNG where the client expects JSON.
        settings.saveServer(ServerConfig("$base/art/garden.png?", "stub-token"))
        // A body that cannot be parsed is reported with status code 502, not the 200 the server
        // sent.
        assertEquals(502, failure { api.getFeeds() }.statusCode)
    }
}
