package unnamed

import kotlinx.coroutines.flow.first
import kotlin.time.TimeSource

class PageLoadCoroutine(
    private val page: PageState,
    private val startedAt: TimeSource.Monotonic.ValueTimeMark
) {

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
