package unnamed

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** Why a run ended before its list was through. */
@Serializable
enum class StopReason { Cancelled, Timeout, NoStorage, StorageLimit, NoSpace, Offline, Unplugged }

/** Why a run's downloads wait for a later run. */
@Serializable
enum class PauseReason { DownloadsOff, MeteredNetwork, NotCharging }

/** What one run did, stored as the meta value `last_run`; [timestamp] is in seconds. */
@Serializable
data class RunStats(
    @JvmField val timestamp: Double,
    @JvmField val downloaded: Int,
    @JvmField val failed: Int,
    @JvmField val stopReason: StopReason?,
    @JvmField val pauseReason: PauseReason?,
) {
    @Transient @JvmField val failedCount = failed
}

/** The outcome of a run: its stats, the episodes that came and those that failed. */
class FeedItem3(@JvmField val stats: RunStats, @JvmField val episodes: List<Any>, @JvmField val failedEpisodes: List<Any>) {
    @Suppress("UNCHECKED_CAST")
    val newEpisodes get() = episodes as List<DownloadItem>
}

/** One file download: the finished file, a failure worth another try, or a stop of the whole run. */
sealed class DownloadResult

data class DownloadDone(@JvmField val file: File, @JvmField val size: Long) : DownloadResult()

data class DownloadFailed(@JvmField val message: String) : DownloadResult() {
    val error get() = message
}

data class DownloadStopped(@JvmField val reason: StopReason) : DownloadResult()

typealias DownloadSuccess = DownloadDone
typealias DownloadRetryable = DownloadFailed
typealias DownloadCancelled = DownloadStopped

/** What a list of downloads gave, and the reason it stopped early, if it did. */
class DownloadRunResult(@JvmField val success: List<DownloadItem>, @JvmField val failed: List<DownloadItem>, @JvmField val reason: StopReason?)

typealias RunResult = StopReason?
typealias RunJob = Job
typealias CancelCheck = suspend () -> StopReason?
typealias JobScope = suspend (DownloadItem, DownloadResult) -> Unit
typealias FeedCallback = FeedLambdaType
typealias FeedHandler = FeedLambdaType
typealias DownloadHandler = DownloadLambdaType
typealias MediaType2 = MediaKind
typealias Settings2 = CleanupSettings
typealias StatsRepository = Flow<CleanupSettings>
typealias MeteredFlow = StateFlow<Boolean>
typealias ChargingChecker<T> = () -> T
typealias StorageLocator = CacheRepository

/** The download runner keeps this slot unused. */
typealias SettingsStore = Any

/** The run's candidates: episodes to download, or the pending ones from earlier runs. */
typealias ItemSource = suspend () -> List<DownloadItem>

/** The episode with this id, as the server has it. */
typealias NetworkSource = suspend (String) -> DownloadItem?

/** Takes what a run publishes: its stats, or the episodes still waiting. */
typealias ItemListener = suspend (Any) -> Unit

suspend fun ItemListener.publish(value: Any) = this(value)

val MeteredFlow.unmeteredState get() = this

fun <T> ChargingChecker<T>.get() = this()

fun ChargingChecker<Boolean>.isCharging() = this()

suspend fun <T> firstValue(flow: Flow<T>) = flow.first()

suspend fun <T> currentValue(flow: Flow<T>) = flow.first()

/** The names the download code reads an episode by: its id, media URL, media kind and feed. */
val DownloadItem.url get() = id
val DownloadItem.episodeId get() = id
val DownloadItem.key get() = mediaUrl
val DownloadItem.type get() = mediaType
val DownloadItem.blogname get() = feedId

val CleanupSettings.notificationSetting get() = notifications

/** The episodes a feed step found that this run leaves to later runs. */
class ResultHolder {
    var items: List<DownloadItem> = emptyList()

    /** Kotlin's Ref.ObjectRef: a value a lambda writes for its caller. */
    @JvmField
    var value: Any? = null
}

/**
 * A flag and its states by kind: 28 is the run flag (first the AtomicBoolean a run claims, second
 * and third its observable value), 11 the connectivity (first the ConnectivityManager, second
 * online, third unmetered).
 */
class FeedUpdateState(@JvmField val kind: Byte) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    val value get() = first as AtomicBoolean
    val active get() = first
    val running get() = first

    @Suppress("UNCHECKED_CAST")
    val state get() = second as MutableStateFlow<Boolean>

    @Suppress("UNCHECKED_CAST")
    val unmetered get() = third as StateFlow<Boolean>

    /** Releases the run flag. */
    fun finish() {
        value.set(false)
        state.value = false
    }
}

/** Where the downloads are recorded, and the progress of a move to other storage (null when none runs). */
class DownloadStorage(@JvmField val dao: DownloadRepository) {
    @JvmField val moveProgress = MutableStateFlow<MoveProgress?>(null)
}

/** What a quarter-hour check does. */
enum class CheckAction { UpdateAndDownload, Update, Download, Skip }

/** What the repository knows: the feeds, sections and episode details. */
fun SyncRepository.library(): LibraryState = state.value

/** The feed of an episode, or, before the feeds are known, one with the episode's image. */
fun LibraryState.showFor(episode: DownloadItem): Feed = feeds.firstOrNull { it.id == episode.feedId } ?: Feed(episode.feedId, "", imageUrl = episode.imageUrl)
