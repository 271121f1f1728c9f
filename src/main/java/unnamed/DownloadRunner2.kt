package unnamed

import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadRunner2(
    val repository: DownloadRepository,
    val storage: PairHolder,
    val storageLocation: suspend () -> File?,
    val clock: Clock,
    val onStartListener: ItemListener,
    val onFailureListener: ItemListener,
    val onSuccessListener: ItemListener,
    val settings: SettingsStore,
) {
    @Volatile var currentUrl: String? = null       // url of the item being transferred, null otherwise

    /**
     * Downloads the given items one at a time, in order. An item whose stored failure record has
     * the same key and already 3 attempts is skipped. The run stops early when [stopped] returns a
     * reason, when no storage location is available, or when a download reports a cancellation.
     *
     * [total] — handed to each download's [DownloadStats].
     */
    suspend fun runDownloads(
        items : List<DownloadItem>,
        total : Long?,
        stopped : CancelCheck,
        onFeed : FeedLambdaType,
        onDownload : DownloadLambdaType,
        scope : JobScope,
    ) : DownloadRunResult {
        // failure records by URL, read before any writes; items that already hit the cap are dropped
        val failures = repository.fetchFailures()
            .associateBy { fc -> fc.url }
        val pending = items.filter { item ->
            val fc = failures[item.url]
            // A record under a different key does not count, so a changed key lets the item
            // through again.
            val capped = fc != null && fc.key == item.key && fc.attempts >= 3
            if (capped) Logger.sink?.log(LogLevel.INFO, LogTag.Download, "${item.url} out: failed 3 times", null)
            !capped
        }

        val location = storageLocation()
        if (location == null) {
            val r0 = DownloadRunResult(emptyList(), emptyList(), StopReason.NoStorage)
            Logger.sink?.log(LogLevel.INFO, LogTag.Download, "run stopped: storage location not available", null); return r0
        }

        val success = mutableListOf<DownloadItem>(); val failed = mutableListOf<DownloadItem>()

        pending.forEachIndexed { i, item ->
            val reason = stopped()
            // The check runs before each item, so items already finished are still returned with
            // the stop reason.
            if (reason != null) {
                Logger.sink?.log(LogLevel.INFO, LogTag.Download, "run stopped: $reason", null); return DownloadRunResult(success, failed, reason)
            }

            // The position and count are 1-based over the pending items, so capped items are left
            // out. With 5 items and 1 capped, this reports 1 of 4 through 4 of 4.
            onFeed(i + 1, pending.size, item)

            // bytes of the files downloaded so far
            val downloadedBytes = repository.fetchFiles().sumOf { it.size }

            val stats = DownloadStats().also { s ->
                s.total = total
                s.downloadedBytes = downloadedBytes
                s.runner = this
                s.file = location
            }
            val r: DownloadResult = try {
                currentUrl = item.url
                withContext(Dispatchers.IO) { downloadFile(item.url, item.key, location, storage, stats, onDownload) }
            } finally {
                currentUrl = null
            }
            scope(item, r)

            when (r) {
                is DownloadSuccess -> { saveDownload(item, r); success += item }
                is DownloadRetryable -> {
                    val prev = failures[item.url]
                        ?.takeIf { it.key == item.key }
                    val fc = FailureRecord(
                        (prev?.attempts ?: 0) + 1,
                        item.url,
                        item.key,
                        r.error
                    )
                    repository.recordFailure(fc); failed += item
                }
                is DownloadCancelled -> {
                    Logger.sink?.log(LogLevel.INFO, LogTag.Download, "run stopped: ${r.reason}", null); return DownloadRunResult(success, failed, r.reason)
                }
            }
        }

        return DownloadRunResult(success, failed, null)
    }

    suspend fun saveDownload(item: DownloadItem, r: DownloadSuccess) {
        val isAudio = item.type == MediaType2.Audio
        val id = item.url

        repository.insertDownload(
            DownloadedFile(
                url = id,
                    blogname = item.blogname,
                    audioKind = isAudio,
                    path = r.file.path,
                    size = r.size,
                    downloadedAt = clock().toDouble() / 1000.0,
                    raw = PodcastApiClient.json.encodeToString(DownloadItem.serializer(), item),
                    description = runLogged("description") { storage.fetchDescription(item) } as String?,
            )
        )

        // The pending entry is removed only after the download row is inserted.
        repository.removePending(item.url)

        // an artwork failure is only logged; the saved download stays
        runLogged("artwork") { storage.saveArtwork(item) }
    }

    /**
     * CancellationException is rethrown so coroutine cancellation still propagates. Any other
     * exception is logged and yields null.
     */
    suspend fun runLogged(name: String, runner: suspend () -> Any?): Any? = try { runner() } catch (e: CancellationException) { throw e } catch (e: Exception) { Logger.sink?.log(LogLevel.WARN, LogTag.Download, "$name not kept: ${e.javaClass.simpleName}", null); null }
}
