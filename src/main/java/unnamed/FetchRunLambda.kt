package unnamed

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FetchRunLambda(
    private val runner: DownloadRunner,
    private val manualRun: Boolean,
    private val reason: String,
    private val items: List<Any?>,
    private val settings: Settings2,
    private val feedCallback: suspend (Any?, Any?) -> Any?,
    private val downloadCallback: suspend (Any?) -> Any?,
    private val force: Boolean,
    private val succeeded: ArrayList<Any?>,
    private val failed: ArrayList<Any?>,
) : suspend (CoroutineScope) -> RunResult {

    /**
     * The watcher lives in the caller's scope, so it must be cancelled explicitly.
     */
    override suspend fun invoke(scope: CoroutineScope): RunResult {
        // Runs next to the downloads and is stopped once they are done
        val watcher = scope.launch { runner.watchForStop(manualRun, reason) }
        try {
            // coroutineScope waits for every child of the download step before returning.
            val fetched: RunResult? = coroutineScope {
                runner.withRunLock {
                    runner.downloadEpisodes(items, settings, feedCallback, downloadCallback, force, succeeded, failed)
                }
            }
            // A null result from the locked step falls back to the runner's own result.
            return fetched ?: runner.result
        } finally {
            // In finally, so the watcher also stops when downloads throw or are cancelled.
            watcher.cancel()
        }
    }
}
