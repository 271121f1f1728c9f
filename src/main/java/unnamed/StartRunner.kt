package unnamed

import android.os.SystemClock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The first start task: the saved verbose-logging time into the logger, then the library as the
 * cache holds it (outbox, feeds, sections, last sync), so screens show it before the network answers. [startedAt] is the elapsedRealtime of the start.
 */
class StartRunner(
    private val container: DownloadWorker,
    private val startedAt: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        container.logger.config.verboseUntil = container.settingsRepository.thirdView.first()
        container.syncRepository.initialLoad()
        LoggerHolder.logger?.log(LogLevel.INFO, LogTag.App, "started, cache loaded after ${SystemClock.elapsedRealtime() - startedAt} ms", null)
    }
}

/**
 * The start task after [startJob] (the cache load) ends, kind 2: the library from the server, the
 * summary notification dismissed when its episodes were seen meanwhile, then every change of the
 * connection handed to the network monitor.
 */
class StartRunner2(
    private val startJob: Job,
    private val container: DownloadWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        startJob.join()
        container.syncRepository.refresh()
        container.summaryTracker.loadSummaryEpisodes()
        @Suppress("UNCHECKED_CAST")
        val onChange = container.networkMonitor.onConnectionChange as suspend (Any) -> Unit
        (container.connectivity.second as Flow<*>).collect { onChange(it!!) }
    }
}
