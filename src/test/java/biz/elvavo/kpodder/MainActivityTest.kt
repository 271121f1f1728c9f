/*
 * Robolectric UI tests that drive MainActivity through its Compose semantics tree, against a stub
 * server whose seed gets one extra audio feed. Before each test, the setup waits for the start's
 * cache load, points the settings at the stub and refreshes until episodes exist. It also resets
 * Compose's shared UI dispatcher for the new main looper. Each test starts the activity with an
 * optional open extra. It then polls the main looper with until and await, reads texts from the
 * flattened tree, and invokes the click or set-text actions found there. After each test the
 * activity is torn down and the server stopped.
 */
package biz.elvavo.kpodder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.Choreographer
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.media3.common.Player
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import biz.elvavo.kpodder.api.ServerConfig
import biz.elvavo.kpodder.download.DownloadService
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubs.server.StubServer
import unnamed.FailureRecord
import unnamed.LogLevel
import unnamed.LogTag
import unnamed.MainViewModel
import unnamed.OpenTarget

/** MainActivity as the app starts it, over KpodderApp's container, signed in to the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MainActivityTest {
    // The seed gets one more audio feed, newer than the others and last by title, so the two feed orders differ.
    private val seed = Files.createTempFile("seed", ".json").also {
        // replaceFirst inserts ZITHER right after the feeds array's opening, so it becomes the
        // first feed. ZITHER ends with a comma to separate it from the next feed. If the seed's
        // spacing differed, the text would not match and the seed would stay unchanged.
        Files.writeString(it, Files.readString(Path.of("stubs/server/seed.json")).replaceFirst("\"feeds\": [", "\"feeds\": [" + ZITHER))
    }
    /**
     * A test that stops the server restarts it on server.port(), so the saved address still
     * reaches it.
     */
    private var server = StubServer.start(0, "stub-token", seed)
    /**
     * The activity under test uses this same container, so its repositories can be read and
     * changed directly.
     */
    private val container = (RuntimeEnvironment.getApplication() as KpodderApp).container
    /**
     * Only start sets it, and stop uses it, so every test must call start.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun signIn() = runBlocking {
        // The app's start loads the cache, then refreshes: a refresh before that load ends would lose its feeds to it.
        container.syncRepository.counter.first { it > 0 }
        container.settingsRepository.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token"))
        // The app's start refreshes too, and a refresh asked for while another runs returns at once.
        do container.syncRepository.refresh() while (container.syncRepository.refreshing.value || container.syncRepository.snapshot().episodes().isEmpty())
        // Compose's UI dispatcher is one per JVM, and Robolectric drops the main looper's queue after each test.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Both flags are cleared so the dispatcher will post again. Had they stayed set from a
        // dropped queue, it would wait for a dispatch that never runs.
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) ReflectionHelpers.setField(dispatcher, flag, false)
        // Points the dispatcher and its frame clock at this test's Choreographer in place of one
        // kept from an earlier test.
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
    }

    @After
    fun stop() {
        // Throws if the test never called start, because controller is lateinit.
        controller.pause().stop().destroy()
        // Runs what the teardown posted before the server stops.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    private fun start(target: String? = null) {
        // setup takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(MainActivity::class.java, open(target)).setup()
    }

    /**
     * A null target still puts the open extra, with a null value.
     */
    private fun open(target: String?) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("open", target)

    private fun selected(): OpenTarget? {
        // Idling first lets the intent's effect on the view model run before the open target is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return (controller.get().viewModelStore.value as MainViewModel).openTarget.value
    }

    private fun nodes(): List<SemanticsNode> {
        // Assumes the content view's first child is a ViewGroup whose first child is the Compose
        // root. Any other hierarchy fails the casts.
        val content = controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val root = (content.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Walks the tree level by level. Each step takes all children of the previous level, and
        // the walk stops at an empty level, so the list is breadth-first with the root first.
        return generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    }

    /**
     * Joins texts and content descriptions. A node with neither gives an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Whether the screen shows [text] as a text, not only as a description. */
    private fun shown(text: String) = nodes().any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** Runs the main looper until the screen shows every one of [texts], or fails after 20 seconds. */
    private fun until(vararg texts: String) {
        // Each round advances the looper 50 ms and then checks the whole screen. containsAll
        // ignores counts, so a text asked for twice is met by one node.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (nodes().flatMap { it.texts() }.containsAll(texts.toList())) return
            Thread.sleep(20)
        }
        // The message lists everything the screen reads, so a failure shows what was there
        // instead.
        throw AssertionError("not shown: " + texts.toList() + "; the screen reads: " + nodes().flatMap { it.texts() })
    }

    /** Runs the main looper until [done] holds, or fails after 10 seconds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // The looper clock moves 50 ms each round, so delayed tasks come due as well.
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Taps what shows [text]: the nearest node that takes a click, from [up] levels above it. */
    private fun tap(text: String, up: Int = 0) {
        // The first match in breadth-first order wins. first throws if nothing shows the text.
        var node: SemanticsNode? = nodes().first { text in it.texts() }
        // For example, up = 1 on the Garden Hour limit control starts from its parent. The click
        // then opens the feed rather than the limit control.
        repeat(up) { node = node!!.parent }
        // Climbs until a node has OnClick. Reaching the root without one throws
        // NullPointerException from the !!.
        while (SemanticsActions.OnClick !in node!!.config) node = node.parent
        node.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun openExtraSelectsTheHomeSection() {
        start("NewAudio")
        // The extra's string is the OpenTarget's name.
        assertEquals(OpenTarget.NewAudio, selected())

        // newIntent delivers the second extra to the running activity, and selected idles so the
        // change can be read.
        controller.newIntent(open("NewVideos"))
        assertEquals(OpenTarget.NewVideos, selected())
    }

    @Test
    fun homeShowsItsHeaderAndItsSettingsActionOpensSettings() {
        start()
        until("kPodder", "Pending downloads", "Settings", "Continue")
        // until also accepts descriptions, so this confirms the two appear as real texts.
        assertTrue(shown("Pending downloads") && shown("Settings"))
        tap("Settings")
        until("Battery", "Downloads", "Cleanup", "Download automatically")
    }

    @Test
    fun homeShowsTheSectionsAndMarkSeenOnACardTakesTheEpisodeOut() {
        start()
        // Waits for the cards of the seed's Continue, new-video and new-audio sections.
        until("Continue", "Compost that works", "Garden Hour", "7:00 / 35:00", "Sharpening chisels", "1:35 / 10:00",
            "New videos", "A bench from one board", "New audio", "Tomatoes under glass", "Raised beds")
        // The card's mark-seen button is found by its description.
        tap("Mark Compost that works as seen")
        await { "Compost that works" !in nodes().flatMap { it.texts() } }
        val outbox = container.outbox
        // garden-4 is read from the outbox's saved and pending entries merged together. The !!
        // fails if it is absent.
        assertTrue(outbox.merged(outbox.saved.value, outbox.pending.value)["garden-4"]!!.completed)
    }

    /** The feed rows in the order shown, by their limit control. */
    private fun feedRows() = nodes().flatMap { it.texts() }.filter { it.startsWith(LIMIT) }.map { it.removePrefix(LIMIT) }

    @Test
    fun feedsAreSearchedWithoutAccentsOrderedAndMarkedSeen() {
        start()
        await { feedRows().size == 4 }
        // Default order. Workshop Videos stays first in both orders, while Zíther Hour moves from
        // second to last after the toggle.
        assertEquals(listOf("Workshop Videos", "Zíther Hour", "Garden Hour", "Old Radio Archive"), feedRows())
        // Each query differs from the title in case or accent, or is only a prefix. Each must
        // narrow the list to the one feed.
        for (query in listOf("zither", "ZÍTHER", "zíth")) {
            // Sets the search field's text through its SetText action, without typing.
            nodes().first { "Search feeds" in it.texts() }.config[SemanticsActions.SetText].action!!(AnnotatedString(query))
            await { feedRows() == listOf("Zíther Hour") }
        }
        // An empty query brings all four feeds back.
        nodes().first { "Search feeds" in it.texts() }.config[SemanticsActions.SetText].action!!(AnnotatedString(""))
        await { feedRows().size == 4 }

        tap("Order: newest first. Tap to change")
        until("Order: by title. Tap to change")
        assertEquals(listOf("Workshop Videos", "Garden Hour", "Old Radio Archive", "Zíther Hour"), feedRows())

        // Marking the whole feed seen removes its three listed episodes from the screen.
        tap("Mark all of Garden Hour as seen")
        await { nodes().flatMap { it.texts() }.none { it in listOf("Tomatoes under glass", "Raised beds", "Compost that works") } }
        // The server must report garden-5 as completed too.
        assertTrue(runBlocking { container.api.getEpisode("garden-5").episode.progress!!.completed })
    }

    @Test
    fun openingAFeedShowsItsDescriptionAndListsItsEpisodesWhoseSeenToggleMarksThemSeen() {
        start()
        until(LIMIT + "Garden Hour")
        // up = 1 opens the feed row rather than its limit control.
        tap(LIMIT + "Garden Hour", 1)
        until("Two gardeners answer questions about soil, seeds and sheds.", "Tomatoes under glass", "Compost that works", "Saving seeds", "Raised beds",
            "Winter pruning")
        tap("Mark Raised beds as seen")
        val outbox = container.outbox
        // The ?.completed == true check waits rather than failing while garden-2 is not yet in the
        // outbox.
        await { outbox.merged(outbox.saved.value, outbox.pending.value)["garden-2"]?.completed == true }
    }

    @Test
    fun aFeedThatCouldNotBeLoadedShowsItsEpisodesOnceRefreshLoadsIt() {
        start()
        until(LIMIT + "Old Radio Archive")
        // Stopped after the list has loaded, so opening the feed finds the server down.
        server.stop()
        tap(LIMIT + "Old Radio Archive", 1)
        until("Feed not available", "Refresh")
        // Restarted on the stopped server's port, so the saved address reaches it again.
        server = StubServer.start(server.port(), "stub-token", seed)
        tap("Refresh")
        until("Restored radio plays.", "The lighthouse keeper")
    }

    @Test
    fun openingAnEpisodePlaysItShowsItsTitleAndKeysPauseSeekAndSetTheVolume() {
        start()
        until("Compost that works")
        tap("Compost that works")
        until("Compost that works", "Mark as seen and close")
        // Opening the episode loads it into the shared player and starts playback.
        assertEquals("garden-4", container.player.state?.id)
        assertTrue(container.player.player.playWhenReady)

        // K pauses playback.
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_K))
        assertFalse(container.player.player.playWhenReady)
        container.player.player.seekTo(800)
        // From 800 ms, J lands at 0: the step back is at least 800 ms, or it stops at the start.
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_J))
        assertEquals(0, container.player.player.currentPosition)
        // One DPAD_DOWN from the player's starting volume of 1 gives 0.9.
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        assertEquals(0.9f, container.player.player.volume, 0.001f)
    }

    @Test
    fun markSeenAndCloseMarksTheEpisodeSeenAndGoesBack() {
        // Held paused, so that playing it to its end does not mark it seen first.
        val player = container.player.player
        player.addListener(object : Player.Listener {
            // Any play request is undone at once, so the episode never runs to its end.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = if (playWhenReady) player.pause() else Unit
        })
        start()
        until("Compost that works")
        tap("Compost that works")
        until("Mark as seen and close")
        assertTrue(shown("Mark as seen and close"))
        tap("Mark as seen and close")
        // Back on the home screen, shown by its header and its Continue section.
        until("kPodder", "Continue")
        val outbox = container.outbox
        assertTrue(outbox.merged(outbox.saved.value, outbox.pending.value)["garden-4"]!!.completed)
    }

    @Test
    fun aSwitchOnTheSettingsPageIsSaved() {
        start()
        until("Settings")
        tap("Settings")
        until("Use mobile data")
        // The row's switch: the first control after its label.
        val label = nodes().first { "Use mobile data" in it.texts() }
        // dropWhile keeps the label and its later siblings. first then skips any of them without
        // OnClick and lands on the switch.
        val row = label.parent!!.children.dropWhile { it.id != label.id }
        row.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // Polls the saved settings until mobileData is true.
        await { runBlocking { container.settingsRepository.settings.first() }.mobileData }
    }

    @Test
    fun theSourcesPageListsTheServersSourcesAndTheCachedOnesWhenTheServerIsDown() {
        val sources = arrayOf("The sources your server takes feeds from.", "Garden Hour", "https://video.example.org/channels/workshop", "Old Radio Archive")
        start()
        until("Settings")
        tap("Settings")
        until("Sources")
        tap("Sources")
        // These texts come from the server's sources.
        until(*sources)
        // As when the app starts again with the server down: the library state is new, the cache is kept.
        server.stop()
        // Empties the in-memory sources while the server is down, so the page can fill them only
        // from the cache.
        container.syncRepository.state.update { it.copy(sources = emptyList()) }
        tap("Back")
        until("Sources")
        tap("Sources")
        until(*sources)
    }

    @Test
    fun onTheSettingsPageAnUnusableAddressOrAWrongTokenSaysWhyItFailsAndTheRightServerWorksAndSavingLoadsItsLibrary() {
        // A second server with the unmodified seed. Its three feeds are expected after saving.
        val other = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
        // Kept so the test can check that testing an address never saves it.
        val saved = runBlocking { container.settingsRepository.currentServer() }
        fun type(field: String, text: String) {
            until(field)
            // Picks the node that has both the label and SetText, which is the editable field.
            nodes().first { field in it.texts() && SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        }
        start()
        until("Settings")
        tap("Settings")
        // An address that is no URL fails, and saving it changes nothing, so no request crashes the app.
        for (address in listOf("127.0.0.1:" + other.port(), "")) {
            type("Server address", address)
            tap("Test")
            until("The server can't be used: Other")
            tap("Save")
        }
        type("Server address", "http://127.0.0.1:" + other.port())
        // With a full address, the wrong token fails with Auth and the right one works.
        for ((token, result) in listOf("wrong-token" to "The server can't be used: Auth", "stub-token" to "The server works.")) {
            type("Access token", token)
            tap("Test")
            until(result)
        }
        // Testing alone did not change the saved server.
        assertEquals(saved, runBlocking { container.settingsRepository.currentServer() })
        tap("Save")
        // Saving switches the library to the other server's feeds, in this order.
        await { container.syncRepository.state.value.feeds.map { it.id } == listOf("garden", "workshop", "archive") }
        assertEquals(ServerConfig("http://127.0.0.1:" + other.port(), "stub-token"), runBlocking { container.settingsRepository.currentServer() })
        // The log file must hold no crash entry.
        assertFalse(java.io.File(RuntimeEnvironment.getApplication().filesDir, "logs/kpodder.log").readText().contains("App crash"))
        other.stop()
    }

    @Test
    fun onTheSettingsPageTheVerboseSwitchSetsTheLogLevelAndShareLogsGivesAChooserThatReadsTheLogAndLogsItsResult() {
        start()
        until("Settings")
        tap("Settings")
        until("Verbose logging for a day", "Share logs")
        for (on in listOf(true, false)) {
            val label = nodes().first { "Verbose logging for a day" in it.texts() }
            // The switch is the first clickable node from the label onward.
            val switch = label.parent!!.children.dropWhile { it.id != label.id }.first { SemanticsActions.OnClick in it.config }
            switch.config[SemanticsActions.OnClick].action!!()
            // The value read from thirdView must be in the future exactly when the switch is on.
            await { (runBlocking { container.settingsRepository.thirdView.first() } > System.currentTimeMillis()) == on }
            // Also waits until the switch's toggle state matches, read from a fresh tree by node
            // id.
            await { nodes().first { it.id == switch.id }.config[SemanticsProperties.ToggleableState] == ToggleableState(on) }
            // Logs one DEBUG line in each state. Only the line written while verbose is on may
            // reach the log.
            container.logger.log(LogLevel.DEBUG, LogTag.Sync, "verbose $on", null)
        }

        tap("Share logs")
        var chooser: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the non-null result is kept in
        // chooser.
        await { shadowOf(controller.get()).nextStartedActivity.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the share intent, and that intent's stream extra is the log's uri.
        val uri = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://biz.elvavo.kpodder.logs", "${uri.scheme}://${uri.authority}")
        // The log is read through the activity's content resolver, as a receiving app would read
        // it.
        val lines = controller.get().contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readLines() }
        assertTrue(lines.first().startsWith("kPodder "))
        assertTrue(lines.any { it.endsWith("DEBUG Sync verbose true") })
        assertTrue(lines.none { it.endsWith("DEBUG Sync verbose false") })
        // The share sheet's result is logged.
        shadowOf(controller.get()).receiveResult(chooser, Activity.RESULT_OK, null)
        await { container.fileLogger.logFile.readLines().any { it.endsWith(".txt shared") } }
    }

    @Test
    fun bothPendingDownloadsActionsOpenThePageWhereAWaitingEpisodeDownloadsNowAndTheDownloadsMoveToAnotherLocation() {
        // A run left garden-5 waiting after its download failed. Robolectric's network is metered: mobile data is allowed.
        runBlocking {
            // !! fails if the seed has no garden-5.
            val episode = container.findEpisode("garden-5")!!
            container.savePendingDownloads(listOf(episode))
            container.downloadRepository.recordFailure(FailureRecord(1, episode.id, episode.mediaUrl, "HTTP 503"))
            container.settingsRepository.updateSettings { it.copy(mobileData = true) }
        }
        start()
        until("Pending downloads")
        tap("Pending downloads")
        // The recorded failure shows next to the waiting episode.
        until("Tomatoes under glass", "Garden Hour", "Last failure: HTTP 503")
        tap("Back")
        until("Settings")
        tap("Settings")
        until("Verbose logging for a day")
        // The settings page has its own Pending downloads action, which leads to the same page.
        tap("Pending downloads")
        until("Tomatoes under glass", "Download now")
        tap("Download now")
        val app = RuntimeEnvironment.getApplication()
        // Started services do not run here, so the test builds DownloadService from the started
        // intent and calls its start command itself.
        await { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        until("Nothing is waiting.")
        // single requires exactly one download row.
        val row = runBlocking { container.downloadRepository.getDownloads() }.single()
        assertTrue(File(row.path).exists())

        // The move waits for the database, held here, at its first record, so the page shows its progress.
        val target = File(app.filesDir, "downloads")
        val database = container.downloadRepository.database.openHelper.writableDatabase
        database.beginTransaction()
        // The storage choice is listed by its path, and tapping it starts the move.
        tap(target.path)
        until("Moving: 0 of 1 done, 0 failed")
        // Releases the database so the move can finish.
        database.endTransaction()
        // The mover deletes the old file after it updates the record.
        await { runBlocking { container.downloadRepository.getDownloads() }.single().path == File(target, "garden-5.wav").path && !File(row.path).exists() }
        assertTrue(File(target, "garden-5.wav").exists())
        // The new location is saved in the settings.
        assertEquals(target.path, runBlocking { container.settingsRepository.settings.first() }.storageLocation)

        // Leaving the page cancels a move back; the storage then shows no move running.
        database.beginTransaction()
        // Starts a move back to the original folder, held the same way.
        tap(File(row.path).parent!!)
        until("Moving: 0 of 1 done, 0 failed")
        tap("Back")
        until("Verbose logging for a day")
        database.endTransaction()
        // moveProgress becomes null once the cancelled move has ended.
        await { container.podcastStore.moveProgress.value == null }
    }

    private companion object {
        /**
         * Prefix of each feed row's limit control text. feedRows strips it to get titles.
         */
        const val LIMIT = "Episodes per show: "
        /**
         * One feed object with one episode and a trailing comma, spliced at the head of the seed's
         * feeds array.
         */
        const val ZITHER = """{"id": "zither", "title": "Zíther Hour", "media": "audio", "episodes": [
            {"episodeId": "zither-1", "title": "Strings at dawn", "ageHours": 4, "durationS": 600}]},"""
    }
}
