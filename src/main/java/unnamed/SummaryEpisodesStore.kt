/*
 * Tracks which episodes the download summary notification covers and dismisses it once they are
 * seen. saveSummaryEpisodes stores the ids as one comma-separated setting. loadSummaryEpisodes
 * reads that setting back and checks the downloaded ids against the sync snapshot's states. It
 * then clears the notification and the setting together.
 */
package unnamed

class SummaryEpisodesStore {

    lateinit var settingsStore: Database
    lateinit var downloadRepository: DownloadRepository
    lateinit var syncRepository: SyncRepository
    lateinit var summaryNotification: SummaryNotification

    suspend fun loadSummaryEpisodes() {
        // Empty segments are dropped, so a stored "" or ",," gives no targets.
        val ids: List<String>? = settingsStore.read("summary_episodes")?.split(',')?.filter { it.isNotEmpty() }

        val targets = ids ?: emptyList()
        if (targets.isEmpty()) return

        val snapshot: SyncResult = syncRepository.snapshot()
        val downloadedIds: Set<String> = downloadRepository.getDownloads().map { it.episodeId }.toSet()

        // The summary stays until every downloaded summary episode has been seen
        val unseenLeft = targets.any { id ->
            id in downloadedIds &&
                StatusMapper.toStatus(snapshot.itemsById()[id]?.let { item -> snapshot.stateOf(item) }) != DownloadStatus.Seen
        }
        if (unseenLeft) return

        summaryNotification.dismiss()
        // Writing "" clears the list, so later loads return early until a new summary is saved.
        settingsStore.write("summary_episodes" to "")
    }

    suspend fun saveSummaryEpisodes(result: FeedItem3) {
        // A result with no new episodes leaves the previous list and its notification in place.
        if (result.newEpisodes.isNotEmpty()) {
            settingsStore.write("summary_episodes" to result.newEpisodes.joinToString(",") { it.episodeId })
        }
    }
}

/** Dismisses the download summary notification (KpodderApp: DownloadNotifier.removeSummary). */
typealias SummaryNotification = () -> Any?

fun SummaryNotification.dismiss() {
    invoke()
}

typealias SyncResult = EpisodeStateBuilder
