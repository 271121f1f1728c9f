package unnamed

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.serialization.serializer

/** A connection of kpodder.db as DaoQueryTask's query kinds take it. */
class SqlDatabase(private val connection: SQLiteConnection) : SQLiteConnection by connection {
    override fun prepare(sql: String) = SqlStatement(connection.prepare(sql))

    companion object {
        /** Runs DaoQueryTask kind with key on the connection, as the DAOs hand their queries to Room. */
        fun query(connection: SQLiteConnection, kind: Int, key: String): Any? =
            DaoQueryTask(kind.toByte()).also { it.key = key }.execute(SqlDatabase(connection))
    }
}

/** A prepared statement under the names DaoQueryTask calls: bindString takes the value first. */
class SqlStatement(statement: SQLiteStatement) : SQLiteStatement by statement {
    fun bindString(value: String, index: Int) = bindText(index, value)

    fun getString(index: Int) = getText(index)
}

object CursorUtils {
    @JvmStatic fun columnIndex(statement: SQLiteStatement, name: String) = getColumnIndexOrThrow(statement, name)
}

/** A semantics block's receiver, as DaoQueryTask's semantics kinds take it. */
class WriteTransaction(receiver: SemanticsPropertyReceiver) : SemanticsPropertyReceiver by receiver

object Templates {
    @JvmField val current: SemanticsPropertyKey<String> = SemanticsProperties.TestTag
}

/** The semantics setters: the content description, and the role by its number (xd3). */
object WriteQueries {
    @JvmStatic fun writeKey(receiver: SemanticsPropertyReceiver, description: String) {
        receiver.contentDescription = description
    }

    @JvmStatic fun writeCount(receiver: SemanticsPropertyReceiver, role: Int) = writeLevel(receiver, role)

    @JvmStatic fun writeLevel(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = xd3.a(role).role
    }
}

/** The serializer SerializerAccess hands out: that of the API's episode item. */
object ItemSerializer {
    @JvmField val INSTANCE = serializer<DownloadItem>().asSerializer()
}

/** DatabaseBundle's callback: Kotlin's (P1, P2) -> R, as ListActions' setLimit. */
interface Callback : DownloadLambdaType
