package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Runs the calls to the server and keeps their status: while one runs the phase is Syncing; one
 * that succeeds sets the time of the last sync and hands it to onSynced; one that fails keeps its
 * message as the error and is rethrown to the caller.
 */
class ServerConnection(
    @JvmField val clock: () -> Long,
    @JvmField val onSynced: suspend (Long) -> Any?,
    @JvmField val status: MutableStateFlow<SyncStatus>,
) {
    suspend fun <T> call(block: suspend () -> T): T {
        status.update { it.copy(phase = DownloadPhase.Syncing) }
        try {
            val result = block()
            val now = clock()
            status.value = SyncStatus(DownloadPhase.Idle, now, null)
            onSynced(now)
            return result
        } catch (e: ServerException) {
            status.update { it.copy(error = e.message) }
            throw e
        } finally {
            status.update { it.copy(phase = DownloadPhase.Idle) }
        }
    }
}

/** The sync status the screens show: the phase, the last successful sync (epoch ms) and the last error. */
data class SyncStatus(val phase: DownloadPhase, val lastSync: Long?, val error: String?)

enum class DownloadPhase {
    Idle,
    Syncing,
}
