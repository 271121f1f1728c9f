/*
 * Performs one download run as a suspending function of a coroutine scope. A stop watcher is
 * launched next to the work, the downloads run under the runner's run lock, and the watcher is
 * cancelled however the run ends. When the download step yields null, the runner's stored result
 * is returned instead.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FetchRunLambda(
    private val runner: DownloadRunner,
    private val manualRun: Boolean,
    private val reason: String,
    private val items: List<Any?>,
    private val settings: Settings2,
    private val feedCallback: FeedHandler,
    private val downloadCallback: DownloadHandler,
    private val force: Boolean,
    private val succeeded: MutableList<Any>,
    private val failed: MutableList<Any>,
) : suspend (CoroutineScope) -> RunResult {
    /**
     * Takes the same arguments plus a continuation, which it does not use.
     */
    constructor(
        runner: DownloadRunner, manualRun: Boolean, reason: String, items: List<Any?>, settings: Settings2, feedCallback: FeedHandler,
        downloadCallback: DownloadHandler, force: Boolean, succeeded: MutableList<Any>, failed: MutableList<Any>, completion: Continuation<*>?,
    ) : this(runner, manualRun, reason, items, settings, feedCallback, downloadCallback, force, succeeded, failed)

    override suspend fun invoke(scope: CoroutineScope): RunResult {
        // Runs next to the downloads and is stopped once they are done
        val watcher = scope.launch { runner.watchForStop(manualRun, reason) }
        try {
            // coroutineScope returns only after every child started inside the lock block has
            // finished.
            val fetched: RunResult? = coroutineScope {
                runner.withRunLock {
                    runner.downloadEpisodes(items, settings, feedCallback, downloadCallback, force, succeeded, failed)
                }
            }
            return fetched ?: runner.result
        } finally {
            // finally cancels the watcher on a normal return, on an exception and on cancellation
            // alike.
            watcher.cancel()
        }
    }
}
