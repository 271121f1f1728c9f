/*
 * Keeps the listings cache, the meta values and the mirror and outbox progress tables through
 * Room's performSuspending: reads run read-only outside a transaction, and writes run inside one.
 * Listing and meta lookups and the two table loads go through SqlDatabase.query with a kind
 * number. Inserts and deletes prepare their SQL here through execute and writeEntry. Mirror and
 * outbox rows share one column layout, written from an EpisodeEntry.
 */
package unnamed

import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

/** The episode DAO of kpodder.db: the listings cache, meta values, and the progress mirror and outbox. */
class Database(@JvmField val database: DatabaseHandle) {

    /** The cached json of a listing ("feeds", "feed:<id>", …), or null. */
    suspend fun get(key: String): String? = performSuspending(database, true, false) {
        SqlDatabase.query(it, 29, key) as String?
    }

    suspend fun put(row: ListingRow) = performSuspending(database, false, true) {
        execute(it, "INSERT OR REPLACE INTO listings (`key`, json) VALUES (?, ?)", row.key, row.json)
    }

    /** The meta value stored under key (db_id, last_sync, last_run, …), or null. */
    suspend fun read(key: String): String? = performSuspending(database, true, false) {
        SqlDatabase.query(it, 26, key) as String?
    }

    suspend fun getMeta(key: String): String? = read(key)

    suspend fun write(row: KeyValue) = performSuspending(database, false, true) {
        execute(it, "INSERT OR REPLACE INTO meta (`key`, value) VALUES (?, ?)", row.key, row.value)
    }

    /**
     * A pair ("db_id", "abc") is stored exactly as KeyValue("db_id", "abc") would be.
     */
    suspend fun write(pair: Pair<String, String>) = write(KeyValue(pair.first, pair.second))

    suspend fun loadMirror(): List<OutboxHolder> = performSuspending(database, true, false) {
        SqlDatabase.query(it, 27, "SELECT * FROM mirror") as List<OutboxHolder>
    }

    suspend fun loadOutbox(): List<OutboxRecord> = performSuspending(database, true, false) {
        SqlDatabase.query(it, 28, "SELECT * FROM outbox") as List<OutboxRecord>
    }

    /**
     * All rows go in under the one transaction, so the mirror does not end up half written; an
     * empty list writes nothing.
     */
    suspend fun insertMirror(rows: List<OutboxHolder>) = performSuspending(database, false, true) {
        for (row in rows) writeEntry(it, "mirror", row.entry)
    }

    suspend fun insertOutbox(row: OutboxRecord) = performSuspending(database, false, true) {
        writeEntry(it, "outbox", row.entry)
    }

    suspend fun clearMirror() = performSuspending(database, false, true) {
        execute(it, "DELETE FROM mirror")
    }

    suspend fun deleteOutbox(episodeId: String) = performSuspending(database, false, true) {
        execute(it, "DELETE FROM outbox WHERE episode_id = ?", episodeId)
    }

    companion object {
        // Runs one statement with its text arguments bound in order.
        fun execute(connection: SQLiteConnection, sql: String, vararg args: String) {
            // use closes the statement even when a bind or step throws; SQLite's bind indices
            // start at 1, so args[0] fills the first placeholder.
            connection.prepare(sql).use { statement ->
                args.forEachIndexed { index, value -> statement.bindText(index + 1, value) }
                // One step runs the insert or delete; no rows are read back.
                statement.step()
            }
        }

        private fun writeEntry(connection: SQLiteConnection, table: String, entry: EpisodeEntry) {
            connection.prepare("INSERT OR REPLACE INTO $table (episode_id, position_s, duration_s, watched, updated_at) VALUES (?, ?, ?, ?, ?)").use { statement ->
                statement.bindText(1, entry.episodeId)
                statement.bindLong(2, entry.position)
                val duration = entry.duration
                // A null duration is stored as SQL NULL rather than 0, so an unknown length stays
                // apart from a zero length.
                if (duration == null) statement.bindNull(3) else statement.bindLong(3, duration)
                // The watched column holds 1 for completed and 0 otherwise.
                statement.bindLong(4, if (entry.completed) 1L else 0L)
                statement.bindDouble(5, entry.updatedAt)
                statement.step()
            }
        }
    }
}

/** SyncRepository's name for the episode DAO. */
typealias CacheStore = Database
