package unnamed

import android.os.Looper
import androidx.lifecycle.viewmodel.MutableCreationExtras
import biz.elvavo.kpodder.KpodderApp
import biz.elvavo.kpodder.api.ServerConfig
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/** The settings view models over the started app's container, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KpodderApp::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication() as KpodderApp
    private val container = app.container
    private val settings = container.settingsRepository
    private val server = StubServer.start(0, "stub-token", Path.of("stubs/server/seed.json"))
    private val base = "http://127.0.0.1:" + server.port()

    @After
    fun stop() = server.stop()

    /** Runs the main looper, where the view models work, until [done] holds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aNewStorageLocationIsSavedAndTheDownloadsMoveThere() {
        val locations = container.storageLocator
        val old = File(locations.directory(null), "garden-1.mp3").apply { writeText("audio") }
        runBlocking { container.downloadRepository.insertDownload(DownloadedFile("garden-1", "garden", true, old.path, 5, 0.0, "{}", null)) }
        val target = File(app.filesDir, "elsewhere")
        CleanupViewModel(settings, container.podcastStore, locations).setStorageLocation(target.path)
        await { runBlocking { container.downloadRepository.getAll() }.single().path != old.path }
        assertEquals(File(target, "garden-1.mp3").path, runBlocking { container.downloadRepository.getAll() }.single().path)
        assertEquals("audio", File(target, "garden-1.mp3").readText())
        assertFalse(old.exists())
        assertEquals(target.path, runBlocking { settings.settings.first() }.storageLocation)
    }
}
