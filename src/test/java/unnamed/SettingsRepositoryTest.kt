/*
 * Checks that SettingsRepository keeps the saved server and a generated device id in a DataStore
 * preferences file across a simulated restart. open builds a store on the current scope. restart
 * cancels that scope's job and waits for it to end before opening a new store on the same file, so
 * only one store has the file open at a time. close cancels the scope and clears the logger
 * installed by the first test.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import biz.elvavo.kpodder.api.ServerConfig
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRepositoryTest {
    /**
     * Every store opened in a test uses this path, so a store opened after restart reads what the
     * earlier one wrote.
     */
    private val file = File(RuntimeEnvironment.getApplication().filesDir, "datastore/settings.preferences_pb")
    /**
     * A var, because restart swaps in a fresh scope.
     */
    private var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** As KpodderApp.onCreate builds it: the real factory on an IO scope, views over the store's data. */
    private fun open(): SettingsRepository {
        val store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { file }
        val settings = SettingsRepository()
        settings.store = store
        settings.firstView = FlowView<ServerConfig?>(0).also { it.first = store.data }
        settings.secondView = FlowView<CleanupSettings>(1).also { it.first = store.data }
        return settings
    }

    /** The old store's scope ends before a new store opens the same file, as when the process restarts. */
    private suspend fun restart(): SettingsRepository {
        // join waits until the cancelled store's work has finished before the new store opens the
        // file.
        scope.coroutineContext.job.let { it.cancel(); it.join() }
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        return open()
    }

    @After
    fun close() {
        scope.cancel()
        LoggerHolder.logger = null
    }

    @Test
    fun savedServerIsCurrentAfterRestartAndItsTokenMasked() = runBlocking {
        // Gives saveServer a logger to register the token with, as checked next.
        LoggerHolder.logger = Logger()
        val settings = open()
        // A fresh file holds no server.
        assertNull(settings.currentServer())
        settings.saveServer(ServerConfig("http://127.0.0.1:8080", "secret"))
        // Saving a server adds its token to the logger's mask list.
        assertEquals(listOf("secret"), LoggerHolder.logger!!.masks.values)
        assertEquals(ServerConfig("http://127.0.0.1:8080", "secret"), restart().currentServer())
    }

    @Test
    fun deviceIdIsMadeOnceAndKept() = runBlocking {
        val settings = open()
        // The first call makes the id; the next two lines show it is stored and returned
        // unchanged, both by the same repository and after a restart.
        val id = settings.deviceId()
        assertNotEquals("", id)
        assertEquals(id, settings.deviceId())
        assertEquals(id, restart().deviceId())
    }
}
