/*
 * Records downloads, download failures, each feed's episode window and per-feed count overrides
 * through Room's performSuspending, with reads read-only outside a transaction and writes inside
 * one. The adapters b, e and d bind one row each to their INSERT OR REPLACE text. The select paths
 * read each row's columns by position and build the row types from them. observeAll and
 * observeFeedRules wrap Room's createFlow, which runs their query again whenever the named table
 * changes. Deletes and failure clearing go through SqlDatabase.query with a kind number.
 */
package unnamed

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import unnamed.Database.Companion.execute

/**
 * The podcast DAO of kpodder.db: downloaded files, download failures, each feed's episode window
 * and the per-feed download count overrides.
 */
class DownloadRepository(@JvmField val database: DatabaseHandle) {
    /** The insert adapters, as the generated DAO held them: b a download, e a failure, d a feed's episode window. */
    @JvmField val b = RowInserter<DownloadedFile>("INSERT OR REPLACE INTO downloads (episode_id, feed_id, audio, path, size, downloaded_at, json, description) VALUES (?, ?, ?, ?, ?, ?, ?, ?)") { statement, file ->
        statement.bindText(1, file.url)
        statement.bindText(2, file.blogname)
        // audio is kept as 1 or 0, and readDownloads turns any nonzero value back into true.
        statement.bindLong(3, if (file.audioKind) 1L else 0L)
        statement.bindText(4, file.path)
        statement.bindLong(5, file.size)
        statement.bindDouble(6, file.downloadedAt)
        statement.bindText(7, file.raw)
        val description = file.description
        // A missing description goes in as SQL NULL, which readDownloads turns back into null.
        if (description == null) statement.bindNull(8) else statement.bindText(8, description)
    }
    @JvmField val e = RowInserter<FailureRecord>("INSERT OR REPLACE INTO download_failures (episode_id, attempts, `key`, error) VALUES (?, ?, ?, ?)") { statement, record ->
        statement.bindText(1, record.url)
        // attempts is widened to a long for binding, and fetchFailures narrows it back with toInt.
        statement.bindLong(2, record.attempts.toLong())
        statement.bindText(3, record.key)
        statement.bindText(4, record.error)
    }
    @JvmField val d = RowInserter<ShowWindow>("INSERT OR REPLACE INTO show_windows (feed_id, episode_ids) VALUES (?, ?)") { statement, row ->
        statement.bindText(1, row.feedId)
        statement.bindText(2, row.episodeIds)
    }

    /** Every downloaded file, emitted again whenever the downloads table changes. */
    fun observeAll(): QueryFlow<List<DownloadedFile>> =
        QueryFlow(createFlow(database, false, arrayOf("downloads")) { readDownloads(it) })

    /**
     * The shared readDownloads runs here once, whereas observeAll runs it again after every change
     * to downloads.
     */
    suspend fun getDownloads(): List<DownloadedFile> = performSuspending(database, true, false) { readDownloads(it) }

    /**
     * loadDownloads, fetchFiles and getAll all give the same list as getDownloads.
     */
    suspend fun loadDownloads(): List<DownloadedFile> = getDownloads()

    suspend fun fetchFiles(): List<DownloadedFile> = getDownloads()

    suspend fun getAll(): List<DownloadedFile> = getDownloads()

    /**
     * This runs in a write transaction; under INSERT OR REPLACE, a row that clashes on a unique
     * key is replaced.
     */
    suspend fun insertDownload(file: DownloadedFile) = performSuspending(database, false, true) { b.y(it, file) }

    suspend fun update(file: DownloadedFile) = insertDownload(file)

    /**
     * The braces drop the query's value, so delete gives Unit whatever kind 5 returns.
     */
    suspend fun delete(episodeId: String) {
        performSuspending(database, false, true) { SqlDatabase.query(it, 5, episodeId) }
    }

    suspend fun fetchFailures(): List<FailureRecord> = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT episode_id, attempts, `key`, error FROM download_failures").use { statement ->
            val records = ArrayList<FailureRecord>()
            while (statement.step()) {
                // FailureRecord takes attempts first, so column 1 goes before column 0: the row
                // ("e1", 3, "k", "timeout") becomes FailureRecord(3, "e1", "k", "timeout").
                records.add(FailureRecord(statement.getLong(1).toInt(), statement.getText(0), statement.getText(2), statement.getText(3)))
            }
            records
        }
    }

    suspend fun recordFailure(record: FailureRecord) = performSuspending(database, false, true) { e.y(it, record) }

    /** Drops the episode's failure record once it is downloaded. */
    suspend fun removePending(episodeId: String) {
        performSuspending(database, false, true) { SqlDatabase.query(it, 3, episodeId) }
    }

    /** A forced download starts with no failures counted, so the failure cap cannot skip it. */
    suspend fun markForceDownload(episodeId: String) = removePending(episodeId)

    /** Replaces the window row of each feed given; feeds not given keep theirs. */
    suspend fun storeFeeds(rows: List<ShowWindow>) = performSuspending(database, false, true) {
        // Every row is written in the one transaction; an empty list changes nothing.
        for (row in rows) d.y(it, row)
    }

    suspend fun loadFeedEpisodes(): List<ShowWindow> = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT feed_id, episode_ids FROM show_windows").use { statement ->
            val rows = ArrayList<ShowWindow>()
            while (statement.step()) rows.add(ShowWindow(statement.getText(0), statement.getText(1)))
            rows
        }
    }

    suspend fun loadFeedRules(): List<DownloadCount> = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT feed_id, count FROM show_overrides").use { statement ->
            val rows = ArrayList<DownloadCount>()
            // The count column is read as a long and narrowed with toInt.
            while (statement.step()) rows.add(DownloadCount(statement.getText(0), statement.getLong(1).toInt()))
            rows
        }
    }

    /** The per-feed counts, emitted again whenever they change. */
    fun observeFeedRules(): QueryFlow<List<DownloadCount>> =
        QueryFlow(createFlow(database, false, arrayOf("show_overrides")) { connection ->
            connection.prepare("SELECT feed_id, count FROM show_overrides").use { statement ->
                val rows = ArrayList<DownloadCount>()
                // This builds the same rows as loadFeedRules, and the query runs again on each
                // change to show_overrides.
                while (statement.step()) rows.add(DownloadCount(statement.getText(0), statement.getLong(1).toInt()))
                rows
            }
        })

    /** Sets the feed's own count, or with null removes it so the feed takes the default again. */
    suspend fun saveFeedRule(feedId: String, count: Int?) = performSuspending(database, false, true) {
        // A null count goes to query kind 4 with the feed id. Otherwise execute binds only text,
        // so a count of 5 is bound as "5".
        if (count == null) SqlDatabase.query(it, 4, feedId)
        else execute(it, "INSERT OR REPLACE INTO show_overrides (feed_id, count) VALUES (?, ?)", feedId, count.toString())
    }

    private fun readDownloads(connection: SQLiteConnection): List<DownloadedFile> =
        connection.prepare("SELECT episode_id, feed_id, audio, path, size, downloaded_at, json, description FROM downloads").use { statement ->
            val files = ArrayList<DownloadedFile>()
            while (statement.step()) {
                // Columns map to DownloadedFile by position, following the SELECT order above; a
                // NULL description is checked with isNull first, so it is never read as text.
                files.add(DownloadedFile(
                    statement.getText(0),
                    statement.getText(1),
                    statement.getLong(2) != 0L,
                    statement.getText(3),
                    statement.getLong(4),
                    statement.getDouble(5),
                    statement.getText(6),
                    if (statement.isNull(7)) null else statement.getText(7),
                ))
            }
            files
        }
}
