package biz.elvavo.kpodder

import android.app.AlarmManager
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import biz.elvavo.kpodder.api.ServerConfig
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/**
 * Starts the program against the stub server and writes what it shows to target/run/: the stub
 * server in-process on 127.0.0.1, KpodderApp (started from the manifest) signed in to it through
 * its settings, then MainActivity. home.png is the window drawn with native graphics; home.txt holds
 * its visible texts, what the container did and the app's log.
 * Start: mvn -B test -Dtest=Run (no test name matches Run, so the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Run {
    @Test
    fun run() {
        // The native runtime finds its JNI buffer classes on the first thread that uses one: a background thread aborts the VM.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
        val token = "stub-token"
        val server = StubServer.start(0, token, Path.of("stubs/server/seed.json"))
        val app = RuntimeEnvironment.getApplication() as KpodderApp
        val container = app.container
        runBlocking {
            // The app's start loads the cache, then refreshes: a refresh before that load ends would lose its feeds to it.
            container.syncRepository.counter.first { it > 0 }
            container.settingsRepository.saveServer(ServerConfig("http://127.0.0.1:" + server.port(), token))
            container.syncRepository.refresh()
        }
        val report = StringBuilder()
        val out = File("target/run").apply { mkdirs() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home loads the new audio once it shows: up to 100 steps more for it, then a frame that shows it.
        var steps = 0
        while (steps++ < 20 || steps < 120 && container.syncRepository.state.value.sections[unnamed.ItemType.Audio].isNullOrEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(out, "home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        report.append("Screen texts:\n")
        texts(decor).forEach { report.append("  ").append(it).append('\n') }
        val state = container.syncRepository.state.value
        report.append("\nLibrary: ").append(state.feeds.size).append(" feeds")
        state.sections.forEach { (type, items) -> report.append(", ").append(items.size).append(' ').append(type.cacheKey) }
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)!!).nextScheduledAlarm
        report.append("\nFeed-check alarm: ").append(alarm?.let { java.util.Date(it.triggerAtTime) } ?: "none")
        report.append("\nNotification channels: ")
            .append(app.getSystemService(NotificationManager::class.java)!!.notificationChannels.joinToString { it.id })
        report.append("\n\nLog:\n").append(File(app.filesDir, "logs/kpodder.log").readText())
        File(out, "home.txt").writeText(report.toString())
        server.stop()
    }

    /** The texts a user sees: TextViews, and the Compose semantics texts and descriptions. */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.rootSemanticsNode)
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        ) + node.children.flatMap { texts(it) }
}
