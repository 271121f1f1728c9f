package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

// The settings and log screen's model (LogSharer) and the names it reads.

typealias ViewModelBase = ViewModel

typealias MapState<T> = MutableStateFlow<T>

fun <T> MapState(value: T): MapState<T> = MutableStateFlow(value)

fun <T> MapState<T>.getValue(): T = value

fun <T> MapState<T>.set(value: T) {
    this.value = value
}

object ViewModelScopes {
    fun of(model: ViewModel) = model.viewModelScope
}

object FlowSharing {
    fun <T> stateIn(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initial: T) = flow.stateIn(scope, started, initial)
}

object FlowCombining {
    fun <A, B, R> combine2(first: Flow<A>, second: Flow<B>, transform: suspend (A, B) -> R) = combine(first, second, transform)

    fun <A, B, C, D, E, R> combine5(
        first: Flow<A>, second: Flow<B>, third: Flow<C>, fourth: Flow<D>, fifth: Flow<E>, transform: suspend (A, B, C, D, E) -> R,
    ) = combine(first, second, third, fourth, fifth, transform)
}

/** SharingStarted by its place in SharingStarted's companion: 0 Eagerly, 1 Lazily, else WhileSubscribed (kept 5 s). */
object StartPolicy {
    fun of(mode: Int) = when (mode) {
        0 -> SharingStarted.Eagerly
        1 -> SharingStarted.Lazily
        else -> SharingStarted.WhileSubscribed(5_000)
    }
}

/** The download and cleanup settings, and until when verbose logging lasts (epoch milliseconds). */
data class SettingsSnapshot(val settings: CleanupSettings? = null, val verboseUntil: Long = 0L)

/** The waiting downloads with their last failure and the log's last lines; each null until loaded. */
data class EmptyState(val items: List<ItemEntry>? = null, val log: String? = null)

/** How many downloads are stored, and their bytes. */
data class UsageStats(val count: Int, val totalSize: Long)

/** A log export handed to the share sheet, by its file name. */
data class PendingLogShare(val key: String)

/** A waiting download: the episode, how it stands, and its last failure (null when none). */
class ItemEntry {
    lateinit var item: DownloadItem
    var state: FeedItem? = null
    var failure: FailureRecord? = null
}

/** What the settings and log screen shows. */
data class LogScreenState(
    val log: String?,
    val settings: SettingsSnapshot,
    val load: EmptyState,
    val usage: UsageStats,
    val sharing: Boolean,
    val moveProgress: MoveProgress?,
    val syncStatus: SyncStatus?,
)

/** The stored downloads as their count and bytes. */
class MappedFlow(@Suppress("UNUSED_PARAMETER") kind: Byte) : Flow<UsageStats> {
    lateinit var upstream: Flow<List<DownloadedFile>>

    override suspend fun collect(collector: FlowCollector<UsageStats>) =
        upstream.collect { files -> collector.emit(UsageStats(files.size, files.sumOf { it.size })) }
}

class SettingsCombiner private constructor() : suspend (CleanupSettings, Long) -> SettingsSnapshot {
    override suspend fun invoke(settings: CleanupSettings, verboseUntil: Long) = SettingsSnapshot(settings, verboseUntil)

    companion object {
        @JvmField val INSTANCE = SettingsCombiner()
    }
}

class StatusCombiner private constructor() : suspend (Any?, Any?) -> Pair<MoveProgress?, SyncStatus?> {
    override suspend fun invoke(progress: Any?, status: Any?) = Pair(progress as MoveProgress?, status as SyncStatus?)

    companion object {
        @JvmField val INSTANCE = StatusCombiner()
    }
}

class UiStateCombiner(@Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (SettingsSnapshot, EmptyState, UsageStats, Pair<MoveProgress?, SyncStatus?>, PendingLogShare?) -> LogScreenState {
    override suspend fun invoke(
        settings: SettingsSnapshot, load: EmptyState, usage: UsageStats, status: Pair<MoveProgress?, SyncStatus?>, pending: PendingLogShare?,
    ) = LogScreenState(load.log, settings, load, usage, pending != null, status.first, status.second)
}

/** A block to launch from Java or Kotlin: it runs [run] in the launched coroutine. */
abstract class LaunchBlock : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    abstract suspend fun run(scope: CoroutineScope)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { run(scope) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The log exports in the cache's share folder, by file name. */
class LogExports(private val folder: File) {
    fun find(key: String) = File(folder, key).takeIf { it.exists() }?.let { LogExport(it) }
}

class LogExport(val file: File)

/** The last 200 lines of the current log file (kind 21: first the app, second the FileLogger). */
fun PairHolder.logTail() = (logger as FileLogger).logFile.takeIf { it.exists() }?.readLines()?.takeLast(200)?.joinToString("\n")

val PairHolder.app get() = first

val PairHolder.logger get() = second

fun File.readContents() = readText()

val SettingsRepository.firstFlow get() = secondView

val SettingsRepository.secondFlow get() = thirdView

val DownloadStorage.progress get() = moveProgress

suspend fun SyncRepository.fetchState() = snapshot()

val DownloadItem.sourceKey get() = mediaUrl
