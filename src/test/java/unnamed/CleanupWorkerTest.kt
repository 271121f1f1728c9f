package unnamed

import biz.elvavo.kpodder.KpodderApp
import biz.elvavo.kpodder.api.ServerConfig
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** A cleanup pass over downloads of the stub server's episodes, by the worker of the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KpodderApp::class)
class CleanupWorkerTest {
    private val server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    private val container = (RuntimeEnvironment.getApplication() as KpodderApp).container

    @After
    fun stop() = server.stop()

    @Test
    fun aPassDeletesTheSeenOldSurplusAndOverLimitDownloadsButNotThePlayingOne() = runBlocking {
        val worker = container.cleanupWorker
        // The player is taken to be on workshop-2, for this pass and any the settings change starts.
        worker.playingItem = { "workshop-2" }
        val settings = container.settingsRepository
        settings.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), "stub-token"))
        settings.updateSettings { it.copy(deleteWhenSeen = true, deleteAfter = 30, episodesPerShow = 3, storageLimitGb = 1) }
        container.syncRepository.loadShow("garden")
        container.syncRepository.loadShow("workshop")
        val downloads = container.downloadRepository
        downloads.storeFeeds(listOf(
            ShowWindow("garden", "garden-5,garden-4,garden-3,garden-2,garden-1"),
            ShowWindow("workshop", "workshop-4,workshop-3,workshop-2,workshop-1"),
        ))
        val folder = container.downloadDirectory()!!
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

        worker.cleanup("test")

        // Seen garden-3, old garden-1, garden-2 past the newest three, then the oldest download (garden-4) for the 1 GB limit.
        val kept = listOf("garden-5", "workshop-2", "workshop-3", "workshop-4")
        assertEquals((kept.map { "$it.mp3" } + "workshop-3.mp4.part").sorted(), folder.list()!!.sorted())
        assertEquals(kept, downloads.getDownloads().map { it.id }.sorted())
    }
}
