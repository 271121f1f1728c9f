/*
 * Runs the feed page's view model against a stub server, using the repositories of the application
 * Robolectric starts from KpodderApp. Before each test, the app's settings point at that server.
 * The helper open then builds the view model and subscribes to its state in the view model's own
 * scope, so updates keep arriving while the test waits. awaitUntil steps the main looper until the
 * expected episodes appear. The tests cover the first page and the seen toggle, a feed the server
 * does not have, and a second page fetched once.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import biz.elvavo.kpodder.KpodderApp
import biz.elvavo.kpodder.api.ServerConfig
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** The feed page's view model against the stub server, on the repository of the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KpodderApp::class)
class EpisodeListViewModelTest {
    /**
     * Started on port 0; the port it actually listens on is read back with server.port() when
     * signing in, so the address is never fixed in the test.
     */
    private val server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    /**
     * The container belongs to the application Robolectric created, so these tests act on the same
     * repositories the app uses.
     */
    private val container = (RuntimeEnvironment.getApplication() as KpodderApp).container

    /**
     * runBlocking waits until the server is saved, so the first load of any feed goes to this
     * test's server.
     */
    @Before
    fun signIn() = runBlocking { container.settingsRepository.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token")) }

    @After
    fun stop() = server.stop()

    /** The feed page's view model as StateMachineContinuation case 6 builds it, its state watched as the page watches it. */
    private fun open(feedId: String) = (StateMachineContinuation(6).also { it.captured1 = container; it.captured2 = feedId }.invokeSuspend(CreationExtras.Empty) as FeedPageViewModel)
        .also { it.h.launchIn(it.viewModelScope) }

    /** The episodes the feed page shows now. */
    private val FeedPageViewModel.episodes get() = h.value.episodes.map { it as FeedItem }

    /** Runs the main looper until [done] holds (the view model works on the main thread). */
    private fun awaitUntil(done: () -> Boolean) {
        // After ten seconds the loop stops, and the final assertTrue fails the test instead of
        // letting it hang.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs the work queued on the main thread, where the view model publishes its state,
            // then gives the server 20 ms before checking again.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun openingAFeedListsItsEpisodesAndTheSeenToggleMarksOne() {
        val feed = open("garden")
        awaitUntil { feed.episodes.isNotEmpty() }
        val page = feed.episodes
        // The garden feed comes back newest first, garden-5 down to garden-1.
        assertEquals(listOf("garden-5", "garden-4", "garden-3", "garden-2", "garden-1"), page.map { it.id })
        assertFalse(feed.unavailable)

        // Toggles the first episode that is not yet seen, so a working toggle must raise the seen
        // count; first throws if every episode is already seen.
        feed.toggleSeen(page.first { it.status != DownloadStatus.Seen })
        // Compares against the count in the page captured before the toggle, so the wait ends only
        // once the toggle has reached the view model's state.
        awaitUntil { feed.episodes.count { it.status == DownloadStatus.Seen } > page.count { it.status == DownloadStatus.Seen } }
    }

    @Test
    fun aFeedTheServerDoesNotHaveIsUnavailable() {
        val feed = open("no-such-feed")
        // Waits for started to turn false before reading unavailable, so the check sees the result
        // of the finished load.
        awaitUntil { !feed.started.value }
        assertTrue(feed.unavailable)
    }

    @Test
    fun loadingMoreAppendsTheNextPageOnceWhenAskedTwice() {
        // Sixty episodes, long-60 down to long-1; ageHours is 61 minus the number, so long-60 is 1
        // hour old and long-1 is 60 hours old.
        val episodes = (60 downTo 1).joinToString(",") { """{"episodeId": "long-$it", "title": "Part $it", "ageHours": ${61 - it}, "durationS": 60}""" }
        val seed = File.createTempFile("seed", ".json").apply {
            writeText("""{"sources": [], "feeds": [{"id": "long", "title": "Long", "url": "https://feeds.example.org/long.xml", "media": "audio", "episodes": [$episodes]}]}""")
        }
        // A second server on its own port; the sign-in that follows replaces the one made before
        // the test, so the long feed is read from here.
        val long = StubServer.start(0, "stub-token", seed.toPath())
        runBlocking { container.settingsRepository.saveServer(ServerConfig("http://127.0.0.1:" + long.port(), "stub-token")) }
        val feed = open("long")
        awaitUntil { feed.episodes.isNotEmpty() }
        // The first page stops at 50 episodes, leaving 10 for loadMore.
        assertEquals(50, feed.episodes.size)

        // Two calls before either has finished; the exact 60-id list asserted below fails if the
        // second call appends the same page again.
        feed.loadMore()
        feed.loadMore()
        awaitUntil { feed.episodes.size > 50 }
        assertEquals((60 downTo 1).map { "long-$it" }, feed.episodes.map { it.id })
        // Only server is stopped after each test, so this second server is stopped here.
        long.stop()
    }
}
