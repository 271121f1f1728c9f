package unnamed

import android.os.Looper
import androidx.lifecycle.viewmodel.MutableCreationExtras
import biz.elvavo.kpodder.KpodderApp
import biz.elvavo.kpodder.api.ServerConfig
import java.nio.file.Path
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** The server form as StateMachineContinuation case 4 builds it over the container. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun theRightTokenWorksAWrongOneSaysWhyAndSavingLoadsTheHomeData() {
        val repository = container.syncRepository
        val factory = StateMachineContinuation(4)
        factory.captured1 = jr3(Scopes.stateIn(settings.firstView, container.scope, SharingStarted.Eagerly, null) as ReadonlyState<ServerConfig?>)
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
}
