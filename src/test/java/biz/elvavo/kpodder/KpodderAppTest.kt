package biz.elvavo.kpodder

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import biz.elvavo.kpodder.data.db.KpodderDatabase
import java.io.File
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.DownloadWorker
import unnamed.ItemType
import unnamed.ListingRow
import unnamed.LogLevel
import unnamed.LogSharer
import unnamed.LogTag
import unnamed.Receiver
import unnamed.SettingsRepository

/**
 * The start: KpodderApp.onCreate on what an earlier run saved (settings and the listings cache).
 * Robolectric's plain Application hosts it, so that the saved state is there before onCreate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KpodderAppTest {
    private val base: Application = RuntimeEnvironment.getApplication()

    /** Waits up to 10 s for what the start tasks do on their own threads. */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(what, System.currentTimeMillis() < end)
            shadowOf(base.mainLooper).idle()
            Thread.sleep(20)
        }
    }

    private fun chargerReceivers() = shadowOf(base).registeredReceivers.count { it.broadcastReceiver is Receiver }

    @Test
    fun startBuildsTheContainerLoadsTheCacheAndFollowsTheSavedSettings() {
        // Saved by an earlier run: automatic downloads off (updates stay on), one cached new video.
        runBlocking {
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            val store = PreferenceDataStoreFactory.create(null, emptyList(), scope) { File(base.filesDir, "datastore/settings.preferences_pb") }
            store.edit {
                it[SettingsRepository.downloadsAutomaticDownloadsKey] = false
                it[SettingsRepository.verboseUntilKey] = 4_000_000_000_000L
            }
            scope.coroutineContext.job.cancelAndJoin()
            val database = Room.databaseBuilder(base, KpodderDatabase::class.java, "kpodder.db").build()
            database.episodeDao.put(ListingRow("new video", """[{"episodeId":"e1","feedId":"f1","title":"One","media":"video"}]"""))
            database.close()
        }
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = KpodderApp()
        ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, base))
        app.onCreate()

        val container = app.container
        for (field in DownloadWorker::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }) {
            assertNotNull(field.name, field.get(container))
        }
        await("saved verbose time loaded") { container.logger.config.verboseUntil == 4_000_000_000_000L }
        await("cached section loaded") { container.syncRepository.state.value.sections[ItemType.Video]?.map { it.id } == listOf("e1") }
        val alarms = shadowOf(base.getSystemService(AlarmManager::class.java)!!)
        await("feed-check alarm armed") { alarms.nextScheduledAlarm != null }
        assertEquals(0, chargerReceivers())

        // Automatic downloads on register the triggers; with updates and downloads off the checks stop.
        runBlocking { container.settingsRepository.updateSettings { it.copy(autoDownload = true) } }
        await("download triggers registered") { chargerReceivers() == 1 }
        runBlocking { container.settingsRepository.updateSettings { it.copy(autoUpdate = false, autoDownload = false) } }
        await("download triggers dropped") { chargerReceivers() == 0 }
        await("feed-check alarm cancelled") { alarms.nextScheduledAlarm == null }
    }

    @Test
    fun sharingLogsGivesAChooserWhoseContentUriReadsTheLogLines() {
        val app = KpodderApp()
        ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, base))
        app.onCreate()
        app.container.logger.log(LogLevel.WARN, LogTag.App, "line to share", null)

        val chooser = runBlocking { LogSharer(app, app.container).createShareIntent() }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://biz.elvavo.kpodder.logs", "${uri.scheme}://${uri.authority}")
        val lines = app.contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readLines() }
        assertTrue(lines.first().startsWith("kPodder "))
        assertTrue(lines.any { it.endsWith("WARN App line to share") })
    }
}
