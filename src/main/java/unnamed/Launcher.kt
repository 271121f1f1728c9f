package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A start task that follows the saved download and cleanup settings for the app's lifetime, by
 * kind: 0 arms or cancels the feed-check alarm (on while updates or downloads are automatic), 1
 * registers or drops the download triggers (on while downloads are automatic), 2 reschedules the
 * cleanup whenever a cleanup rule changes. Each acts on the first value too, so the start sets
 * them as the settings say.
 */
class Launcher(
    private val container: DownloadWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = container.settingsRepository.settings
        val values = when (kind.toInt()) {
            0 -> settings.map { it.autoUpdate || it.autoDownload }
            1 -> settings.map { it.autoDownload }
            else -> settings.map { listOf(it.deleteWhenSeen, it.deleteAfter, it.episodesPerShow, it.storageLimitGb) }
        }
        val callbacks = SettingsCallbacks((kind + 1).toByte())
        callbacks.appState = container
        values.distinctUntilChanged().collect(callbacks)
    }
}
