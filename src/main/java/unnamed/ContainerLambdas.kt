package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

// The lambdas KpodderApp builds over the container, each kind filling one slot of a part it
// builds. Java uses them as raw types, so each fits the function type of its slot.

/**
 * A step without arguments, by kind: 0 rechecks the summary notification after a cleanup pass;
 * 1 to 4 are the download run's candidates (the new episodes after a feed update, those in
 * progress, the pending ones, the downloaded ones); 5 lets progress uploads run once signed in.
 */
class ContainerTask<T>(
    private val container: DownloadWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> T {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): T = when (kind.toInt()) {
        0 -> container.summaryTracker.loadSummaryEpisodes()
        1 -> container.newEpisodes()
        2 -> container.continueEpisodes()
        3 -> container.getPendingDownloads()
        4 -> container.downloadedEpisodes()
        else -> container.syncRepository.isSignedIn()
    } as T
}

/**
 * A step with one value, by kind: 0 keeps the episodes a run leaves waiting, 3 keeps a run's
 * stats, 7 hands a change of the network connection to the repository, 8 saves the server and
 * loads the library from it. Kinds 1, 2, 4, 5 and 6
 * fill slots the download runners keep without calling them.
 */
class ContainerCall<T>(
    private val container: DownloadWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Any) -> T {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any): T = when (kind.toInt()) {
        0 -> container.savePendingDownloads(value)
        3 -> container.saveLastRun(value)
        7 -> container.syncRepository.onNetworkChanged(value as Boolean)
        8 -> {
            container.settingsRepository.saveServer(value as biz.elvavo.kpodder.api.ServerConfig)
            container.syncRepository.refresh()
        }
        else -> Unit
    } as T
}

/** Kind 1: keeps the time of the last successful sync (epoch ms) as the meta value `last_sync`. */
class ContainerAction<T>(
    private val container: DownloadWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (Any) -> T {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(time: Any): T = container.settingsStore.write("last_sync" to time.toString()) as T
}

/**
 * Hears that something changed, by kind: 0 the library (the summary notification goes once its
 * episodes are seen), 1 a show's download count (the cleanup runs again by the new count).
 */
class ContainerBinding(@JvmField val kind: Byte) : ChangeListener {
    @JvmField var first: DownloadWorker? = null

    override fun onChange(reason: String) {
        val container = first!!
        if (kind.toInt() == 0) {
            container.scope.launch { container.summaryTracker.loadSummaryEpisodes() }
        } else {
            container.cleanupWorker.runCleanup(reason)
        }
    }
}

/** The episode with the given id as the server has it, for a run that downloads that one. */
class ContainerLookup<T>(
    private val container: DownloadWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (String) -> T {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(episodeId: String): T = container.findEpisode(episodeId) as T
}

/** The folder downloads go to, as the settings name it; null when it is not available. */
class EnqueueAction<T>(
    private val container: DownloadWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> T {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): T = container.downloadDirectory() as T
}
