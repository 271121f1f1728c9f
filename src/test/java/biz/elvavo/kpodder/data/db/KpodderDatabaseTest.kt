/*
 * Checks KpodderDatabase and the EpisodeOutbox built on it under Robolectric, with a plain
 * Application and no app start. Every test opens the same file name through open(), so a second
 * handle, or an outbox over a fresh handle, reads what an earlier one wrote rather than its
 * memory. The tests cover key-value rows, migration from a hand-built version 1 file, pending
 * outbox entries surviving a reopen, confirmed entries moving to the mirror, how mirror and outbox
 * states merge, and the downloads flow emitting again after an insert.
 */
package biz.elvavo.kpodder.data.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AsyncLock
import unnamed.DownloadedFile
import unnamed.EmptyMap
import unnamed.EpisodeEntry
import unnamed.EpisodeOutbox
import unnamed.FlowCombiners
import unnamed.KeyValue
import unnamed.ListingRow
import unnamed.MutableState
import unnamed.States
import unnamed.TernaryReference

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KpodderDatabaseTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val opened = ArrayList<KpodderDatabase>()

    // The way KpodderApp builds it.
    private fun open(): KpodderDatabase =
        (Room.databaseBuilder(context, KpodderDatabase::class.java, "kpodder.db").build() as KpodderDatabase).also { opened.add(it) }

    // Wired as KpodderApp wires it.
    @Suppress("UNCHECKED_CAST")
    private fun outbox(database: KpodderDatabase) = EpisodeOutbox().apply {
        episodeDao = database.episodeDao
        lock = AsyncLock()
        // Both states start from the empty map; the casts give them the entry types the outbox
        // fields take, hence the suppressed warning.
        mirrorState = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
        outboxState = States.mutableOf(EmptyMap.INSTANCE) as MutableState<Map<String, EpisodeEntry>>
        // mergedStates joins the two states through the outbox's own merged function; the merge
        // test below checks what that yields.
        mergedStates = FlowCombiners.combine(mirrorState, outboxState,
            TernaryReference(3, this, EpisodeOutbox::class.java, "merged", "merged(Ljava/util/Map;Ljava/util/Map;)Ljava/util/Map;", 4))
            as Flow<Map<String, EpisodeEntry>>
    }

    /**
     * Runs after each test and releases every handle it opened on the shared file.
     */
    @After
    fun close() = opened.forEach { it.close() }

    @Test
    fun listingsAndMetaReadBackWhatWasWritten() = runBlocking {
        val dao = open().episodeDao
        // A key never written reads as null, not as an error.
        assertNull(dao.get("feeds"))
        dao.put(ListingRow("feeds", "[1]"))
        // A second put on the same key replaces the first, so get returns "[2]".
        dao.put(ListingRow("feeds", "[2]"))
        dao.write(KeyValue("db_id", "a"))
        // write takes a KeyValue or a Pair, and both land where getMeta and read look.
        dao.write("summary_episodes" to "e1,e2")
        assertEquals("[2]", dao.get("feeds"))
        assertEquals("a", dao.getMeta("db_id"))
        assertEquals("e1,e2", dao.read("summary_episodes"))
        // A meta key never written reads as null.
        assertNull(dao.read("last_run"))
    }

    @Test
    fun versionOneDatabaseMigratesKeepingItsRows() = runBlocking {
        // The databases folder may not exist before Room has made a file, so it is created before
        // the raw open.
        context.getDatabasePath("kpodder.db").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("kpodder.db"), null).use {
            // Only a meta table, the version 1 schema this test builds by hand.
            it.execSQL("CREATE TABLE `meta` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
            it.execSQL("INSERT INTO meta VALUES ('db_id', 'a')")
            // Sets the SQLite user version to 1, so opening through Room has to migrate the file.
            it.version = 1
        }
        val database = open()
        // The meta row written before the migration is still there after it.
        assertEquals("a", database.episodeDao.read("db_id"))
        // The downloads table exists after the migration and starts empty.
        assertEquals(emptyList<Any>(), database.podcastDao.getDownloads())
    }

    @Test
    fun outboxEntryIsStillPendingAfterReopening() = runBlocking {
        val entry = EpisodeEntry("e1", 30L, 600L, false, 1000.0)
        val first = open()
        // The entry is written through the first handle, which is closed before a new outbox on a
        // new handle reads it back.
        outbox(first).apply { load(); put(entry) }
        first.close()
        // refresh reads the stored outbox; pending returning the entry shows it outlived the
        // close.
        assertEquals(listOf(entry), outbox(open()).apply { refresh() }.pending())
    }

    @Test
    fun confirmedEntriesMoveToTheMirrorAndOutOfTheOutbox() = runBlocking {
        val database = open()
        val confirmed = EpisodeEntry("e1", 30L, null, false, 1000.0)
        val waiting = EpisodeEntry("e2", 600L, 600L, true, 1001.0)
        val outbox = outbox(database).apply { load(); put(confirmed); put(waiting) }
        // As SyncCoordinator applies a batch the server confirmed.
        outbox.applyServerEntries(listOf(confirmed))
        // Both steps are needed: applyServerEntries puts e1 in the mirror, and removeEntry takes
        // it out of the outbox.
        outbox.removeEntry(confirmed)
        // A second outbox loaded from the same database, so the checks see what was stored.
        val reloaded = outbox(database).apply { load() }
        assertEquals(mapOf("e1" to confirmed), reloaded.saved.value)
        assertEquals(listOf(waiting), reloaded.pending())
    }

    @Test
    fun mergedStatesLayNewerPendingEntriesOverTheMirror() = runBlocking {
        val saved = EpisodeEntry("e1", 30L, null, false, 5.0)
        val older = EpisodeEntry("e1", 10L, null, false, 4.0)
        val newer = EpisodeEntry("e2", 20L, null, false, 6.0)
        val outbox = outbox(open())
        // The states are set directly with no load, so nothing from the database takes part in the
        // merge.
        outbox.mirrorState.value = mapOf("e1" to saved)
        outbox.outboxState.value = mapOf("e1" to older, "e2" to newer)
        // e1's pending entry carries 4.0 against the mirror's 5.0, so the mirror's entry stays; e2
        // has no mirror entry, so its pending one is laid in.
        assertEquals(mapOf("e1" to saved, "e2" to newer), outbox.mergedStates.first())
    }

    @Test
    fun downloadsFlowEmitsAgainWhenAFileIsStored() = runBlocking {
        val dao = open().podcastDao
        val file = DownloadedFile("e1", "f1", true, "/files/e1.mp3", 10L, 1.0, "{}", null)
        // A flow that never emits a second time fails the test after 10 s instead of hanging it.
        val seen = withTimeout(10_000) {
            // take(2) collects the empty table, then the insert that onEach makes only on that
            // empty emission; two emissions are expected.
            dao.observeAll().take(2).onEach { if (it.isEmpty()) dao.insertDownload(file) }.toList()
        }
        assertEquals(listOf(emptyList(), listOf(file)), seen)
    }
}
