package unnamed

import androidx.compose.ui.text.TextRange
import kotlin.coroutines.CoroutineContext

/** The repository the sources list is synced through: the API as its loader, the cache as its settings. */
typealias SourceManager = SyncRepository

val SyncRepository.repository get() = api

val SyncRepository.settings get() = cache

suspend fun PodcastApiClient.loadSources() = getSources()

/** The JSON the sources are stored in: the API client's. */
typealias SourceRepository = PodcastApiClient

typealias SettingEntry = CacheEntry

/** A text field whose pending edit is applied once it is ready. */
abstract class TextFieldController {
    @JvmField
    var initialized = false

    abstract val editor: Editor?

    abstract suspend fun awaitReady()

    abstract fun pendingEdit(): Pair<String, TextRange>?

    /** Applies edits on its own dispatcher. */
    interface Editor {
        val dispatcher: CoroutineContext

        fun runEdit(block: () -> Unit)

        fun replace(range: TextRange, text: String)
    }
}
