package unnamed

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow
import unnamed.Database.Companion.execute

/**
 * Kind 0: the per-show download counts. [first] is the podcast DAO, [second] hears of a change,
 * [third] the counts as the feed page shows them (a [MergeResult]).
 */
class StateStore(@Suppress("UNUSED_PARAMETER") kind: Int) {
    @JvmField var first: DownloadRepository? = null
    @JvmField var second: ChangeListener? = null
    @JvmField var third: Flow<*>? = null

    /** Gives the show its own count of episodes to keep downloaded; null goes back to the settings' count. */
    suspend fun setDownloadCount(feedId: String, count: Int?) {
        performSuspending(first!!.database, false, true) { connection ->
            if (count == null) {
                execute(connection, "DELETE FROM show_overrides WHERE feed_id = ?", feedId)
            } else {
                execute(connection, "INSERT OR REPLACE INTO show_overrides (feed_id, count) VALUES (?, ?)", feedId, count.toString())
            }
        }
        LoggerHolder.logger?.log(LogLevel.INFO, LogTag.Download, "$feedId keeps ${count ?: "the settings' count of"} episodes", null)
        second!!.onChange("download count of $feedId")
    }
}

/**
 * The download counts: [limit] the settings' count per show, [counts] each show's own count by
 * feed id, [downloaded] how many episodes of each show are downloaded.
 */
data class MergeResult(val limit: Int, val counts: Map<String, Int>, val downloaded: Map<String, Int>)

/** Kind 29: the show_overrides rows. */
class RowQuery(@Suppress("UNUSED_PARAMETER") kind: Byte) : (SQLiteConnection) -> List<DownloadCount> {
    override fun invoke(connection: SQLiteConnection): List<DownloadCount> =
        connection.prepare("SELECT feed_id, count FROM show_overrides").use { statement ->
            val rows = ArrayList<DownloadCount>()
            while (statement.step()) rows.add(DownloadCount(statement.getText(0), statement.getLong(1).toInt()))
            rows
        }
}

object TableFlows {
    /** The query's result now, and again whenever one of the tables changes. */
    @JvmStatic
    fun <T> observe(database: DatabaseHandle, tables: Array<String>, query: (SQLiteConnection) -> T): Flow<T> =
        createFlow(database, false, tables, query)
}
