/*
 * Runs one cleanup pass: it loads settings, a progress snapshot, download records, and per-feed
 * episode lists and rules, then asks planCleanup which records to delete. Each planned file is
 * removed from disk and its record dropped. Then files under the root folders that pass
 * OrphanFilter and have no record are deleted when they match the orphan test. runCleanup launches
 * the pass on scope, and cleanup holds job's lock for the whole pass, ending with finisher; every
 * lateinit field must be set before the first call.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class CleanupWorker {
    lateinit var playingItem: ChargingChecker<String>
    lateinit var playingFileId: ChargingChecker<String>
    lateinit var rootFolders: ChargingChecker<List<File>>
    lateinit var job: AccessCallback
    lateinit var timeLimit: () -> Long
    lateinit var finisher: suspend () -> Unit
    lateinit var scope: ScopeHolder
    lateinit var scanner: StatsRepository
    lateinit var deleter: DownloadRepository
    lateinit var ruleSet: SyncRepository

    /**
     * Returns without waiting; the pass runs later in scope.
     */
    fun runCleanup(policy: String) {
        scope.launch { cleanup(policy) }
    }

    /** The name the settings callbacks call it by. */
    fun reschedule(reason: String) = runCleanup(reason)

    suspend fun cleanup(policy: String) {
        // A second call suspends here until the running pass, including finisher, has finished.
        job.withLock {
            val startNanos = System.nanoTime()
            val settings = scanner.first()
            val state = ruleSet.loadSnapshot()
            val downloads = deleter.loadDownloads()

            // A download with no episode in the snapshot gets its status from null and a null
            // publish time.
            val items = downloads.map { d ->
                val episode = state.lookupMap()[d.id]
                ItemState(d, DownloadStatus.from(if (episode != null) state.getProgress(episode) else null), episode?.publishedSec)
            }
            // feed id -> ids of its episodes, stored comma-separated
            val feedEpisodes = deleter.loadFeedEpisodes().associate { row ->
                row.feedId to row.episodeIds.split(',').filter { it.isNotEmpty() }
            }
            val feedRules = deleter.loadFeedRules().associate { row ->
                row.feedId to decodeRule(row.rule)
            }
            // timeLimit is read once per pass, so every rule in this pass sees the same limit.
            val cleanupPolicy = CleanupPolicy(settings, feedEpisodes, feedRules, timeLimit())
            val current = playingItem.get()
            val item = planCleanup(items, cleanupPolicy, current)
            item.playingRule?.let { rule -> Companion.log("$current kept while playing (rule $rule)") }

            val deleted = ItemState.Deleted()
            val roots = rootFolders.get()
            val rootPaths = roots.map { it.path }.toSet()
            for ((key, value) in item.deletions) {
                val file = File(key.path)
                // A missing file whose parent is not a root folder keeps its record. A missing
                // file directly under a root, such as root/x.mp3, counts as already deleted.
                if (!file.exists() && file.parent !in rootPaths) {
                    Companion.log("${key.id} on a missing location, kept (rule $value)")
                } else if (!file.exists() || file.delete()) {
                    // The record is dropped and its bytes counted only when the file is gone from
                    // disk.
                    deleter.delete(key.id)
                    deleted.bytes += key.sizeBytes
                    deleted.count++
                    Companion.log("${key.id} deleted by rule $value, ${key.sizeBytes} bytes")
                } else {
                    // The record stays when the file exists but delete fails.
                    Companion.log("${key.id} could not be deleted", LogLevel.WARN)
                }
            }

            val currentFile = playingFileId.get()
            val names = ArrayList<File>()
            // The root folders are read again here instead of reusing roots.
            val orphanRoots = rootFolders.get()
            for (root in orphanRoots) {
                // listFiles returns null when a root cannot be listed, so that root adds no files.
                val files = root.listFiles(OrphanFilter()) ?: emptyArray()
                names.addAll(files.asList())
            }
            // A file without a record is orphaned when no feed is known for it, it was already
            // seen, or a cleanup rule matches it; the file still being downloaded is never touched.
            val orphans = names.filter { file ->
                val id = file.name.substringBefore('.')
                // The id is the name up to its first dot, so "abc.mp3.part" gives "abc".
                val episode = state.lookupMap()[id]
                // Without an episode, the feed is the first one whose stored list contains the id.
                val feedId = episode?.feedId
                    ?: feedEpisodes.entries.firstOrNull { it.value.contains(id) }?.key
                // Recorded files and the one being downloaded are excluded before any rule is checked.
                if (id == currentFile || downloads.any { it.id == id }) {
                    false
                } else {
                    val status = DownloadStatus.from(if (episode != null) state.getProgress(episode) else null)
                    val published = episode?.publishedSec
                    feedId == null || status == PlayState.Seen ||
                        cleanupPolicy.matchRule(id, feedId, status, published) != null
                }
            }
            for (file in orphans) {
                // The length is read before delete, because a deleted file reports length 0.
                val length = file.length()
                if (file.delete()) {
                    Companion.log("orphaned ${file.name} deleted, $length bytes")
                }
            }

            val elapsed = formatElapsed(startNanos)
            // These totals cover only planned deletions, not orphaned files.
            Companion.log("after $policy: ${deleted.count} deleted, ${deleted.bytes} bytes freed, in $elapsed")
            finisher()
        }
    }

    companion object {
        private val FEED_NAMES = SyncRepository.FEED_NAMES
        private fun log(message: String, level: LogLevel = LogLevel.INFO) {
            LoggerHolder.logger?.log(level, LogCategory.Cleanup, message, null)
        }
    }
}
