package unnamed

import java.io.File
import java.io.FileFilter
import kotlinx.coroutines.sync.Mutex

/** The lock a cleanup pass holds (KpodderApp hands it an AsyncLock). */
typealias AccessCallback = Mutex

/** The episode status under the name cleanup reads it by. */
typealias PlayState = DownloadStatus

/** Why cleanup deletes a download; the log names it. */
sealed class CleanupRule {
    data object Seen : CleanupRule()
    data class OlderThan(val days: Int) : CleanupRule()
    data class PerShow(val count: Int) : CleanupRule()
    data class StorageLimit(val gigabytes: Int) : CleanupRule()
}

/** A feed's own episodes-per-show count (its show_overrides row) as the per-show rule of that feed. */
fun decodeRule(count: Int) = CleanupRule.PerShow(count)

/** A download with its episode's status and publication time (epoch seconds, null when unknown). */
class ItemState(val download: DownloadedFile, val status: DownloadStatus, val published: Double?) {
    /** What a cleanup pass freed. */
    class Deleted {
        var bytes = 0L
        var count = 0
    }
}

/** The downloads a pass deletes, by rule, and the rule the playing one would have fallen under. */
class CleanupPlan(val deletions: Map<DownloadedFile, CleanupRule>, val playingRule: CleanupRule?)

/**
 * The cleanup settings with each feed's episode window (newest first) and own per-show count;
 * [now] is in epoch milliseconds.
 */
class CleanupPolicy(
    val settings: CleanupSettings,
    val feedEpisodes: Map<String, List<String>>,
    val feedRules: Map<String, CleanupRule.PerShow>,
    val now: Long,
) {
    /**
     * The rule an episode falls under: seen (with delete when seen), published more than the set
     * days ago, or out of its feed's newest episodes-per-show (an episode in progress stays while
     * continue downloads is on); null when none does. A count of -1 keeps every episode.
     */
    fun matchRule(id: String, feedId: String, status: DownloadStatus, published: Double?): CleanupRule? {
        val days = settings.deleteAfter
        val window = feedEpisodes[feedId]
        val count = feedRules[feedId]?.count ?: settings.episodesPerShow
        return when {
            settings.deleteWhenSeen && status == DownloadStatus.Seen -> CleanupRule.Seen
            days != null && published != null && now - published * 1000 > days * 86_400_000L -> CleanupRule.OlderThan(days)
            window != null && count >= 0 && id !in window.take(count) &&
                !(settings.continueDownloads && status == DownloadStatus.InProgress) -> CleanupRule.PerShow(count)
            else -> null
        }
    }
}

/**
 * Picks the downloads a rule matches, then the oldest of the rest while their total is over the
 * storage limit. The download of [playingId] is never picked.
 */
fun planCleanup(items: List<ItemState>, policy: CleanupPolicy, playingId: String?): CleanupPlan {
    val deletions = LinkedHashMap<DownloadedFile, CleanupRule>()
    var playingRule: CleanupRule? = null
    for (item in items) {
        val download = item.download
        val rule = policy.matchRule(download.id, download.blogname, item.status, item.published) ?: continue
        if (download.id == playingId) playingRule = rule else deletions[download] = rule
    }
    val limit = policy.settings.storageLimitGb ?: return CleanupPlan(deletions, playingRule)
    var total = items.sumOf { it.download.size } - deletions.keys.sumOf { it.size }
    for (item in items.sortedBy { it.download.downloadedAt }) {
        val download = item.download
        if (total <= limit * 1_000_000_000L) break
        if (download in deletions) continue
        if (download.id == playingId) {
            playingRule = playingRule ?: CleanupRule.StorageLimit(limit)
        } else {
            deletions[download] = CleanupRule.StorageLimit(limit)
            total -= download.size
        }
    }
    return CleanupPlan(deletions, playingRule)
}

/** The finished downloads in a folder: files, not the `.part` of one still coming. */
class OrphanFilter : FileFilter {
    override fun accept(file: File) = file.isFile && !file.name.endsWith(".part")
}
