package unnamed

import kotlinx.coroutines.flow.first
import kotlin.time.TimeSource
import kotlin.coroutines.Continuation
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PageLoadCoroutine(
    private val page: PageState,
    private val startedAt: TimeSource.Monotonic.ValueTimeMark
) : suspend (CoroutineScope) -> Unit {
    private var kind: Byte = 0

    // As the feed page's view model launches it with the System.nanoTime() it started at: kind 0
    // loads the page, kind 1 logs when its first content shows.
    constructor(page: PageState, startNanos: Long, continuation: Continuation<*>?, kind: Byte) :
        this(page, TimeSource.Monotonic.markNow() - (System.nanoTime() - startNanos).nanoseconds) {
        this.kind = kind
    }

    override suspend fun invoke(scope: CoroutineScope) = if (kind.toInt() == 0) invoke() else awaitFirstContent()

    suspend operator fun invoke() {
        try {
            page.repository.loadShow(page.mode)
        }
        finally {
            // In finally so the started flag is cleared and the time logged even when loading
            // throws or is cancelled.
            page.started.value = false

            val message = "show page ${page.mode} loaded in ${startedAt.elapsed()}"
            KpodderLog.logger?.log(LogLevel.DEBUG, LogTag.Ui, message, null)
        }
    }

    /** Logs how long the page took until its content first showed up. */
    suspend fun awaitFirstContent() {
        // Suspends until an emission has episodes; a show that stays empty never logs here.
        val content = page.content.first { it.episodes.isNotEmpty() }
        val message = "show page ${page.mode}: first content (${content.episodes.size} episodes) after " +
            startedAt.elapsed()
        KpodderLog.logger?.log(LogLevel.DEBUG, LogTag.Ui, message, null)
    }
}

/** The feed page's view model as PageLoadCoroutine reads it: the feed id (mode), its loading flag and its content. */
interface PageState {
    val repository: SyncRepository
    val mode: String
    val started: MutableStateFlow<Boolean>
    val content: Flow<PageContent>
}

interface PageContent {
    val episodes: List<*>
}

fun TimeSource.Monotonic.ValueTimeMark.elapsed() = elapsedNow()
