package unnamed

import android.graphics.Bitmap
import biz.elvavo.kpodder.download.DownloadService
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

typealias Episode = DownloadItem

val DownloadNotifier.manager get() = notificationManager

val SettingsRepository.preferences get() = settings

class ValueRef {
    @Volatile var value: Any? = null
}

class CountRef {
    @Volatile var count = 0
}

class TimeRef {
    @Volatile var time = 0L
}

/**
 * Shows which episode of how many downloads: the progress notification goes up at once, and again
 * with the episode's artwork once that is loaded. [position] and [count] keep the place for the
 * byte progress, [artwork] the loaded image.
 */
class ProgressNotifier(
    private val current: ValueRef,
    private val position: CountRef,
    private val count: CountRef,
    private val artwork: ValueRef,
    private val service: DownloadService,
    private val notifier: DownloadNotifier,
) : FeedLambdaType {
    override fun invoke(pos: Any?, total: Any?, item: Any?): Any? {
        val episode = item as DownloadItem
        current.value = episode
        position.count = pos as Int
        count.count = total as Int
        artwork.value = null
        notifier.notificationManager.notify(1, notifier.buildProgressNotification(pos, total, episode, 0L, null, null))
        service.container.scope.launch {
            val bitmap = service.loadArtwork(episode) ?: return@launch
            // The run may have moved on, or ended and taken its notification away.
            if (current.value !== episode || !service.container.runState.value.get()) return@launch
            artwork.value = bitmap
            notifier.notificationManager.notify(1, notifier.buildProgressNotification(pos, total, episode, 0L, null, bitmap))
        }
        return Unit
    }
}

/** Moves the progress bar as the bytes come, at most every half second and once at the end. */
class ProgressTracker(
    private val current: ValueRef,
    private val time: TimeRef,
    private val notifier: DownloadNotifier,
    private val position: CountRef,
    private val count: CountRef,
    private val artwork: ValueRef,
) : DownloadLambdaType {
    override fun invoke(bytes: Any?, total: Any?): Any? {
        val now = System.currentTimeMillis()
        if (now - time.time < 500L && bytes != total) return Unit
        time.time = now
        val episode = current.value as DownloadItem? ?: return Unit
        val notification = notifier.buildProgressNotification(position.count, count.count, episode, bytes as Long, total as Long?, artwork.value as Bitmap?)
        notifier.notificationManager.notify(1, notification)
        return Unit
    }
}

/** One run in the download service, as [RunDownloadTask] does it. */
suspend fun DownloadRunner.run(
    trigger: String,
    anyNetwork: Boolean,
    anyTime: Boolean,
    context: DownloadService,
    updateEpisodeMetaData: Boolean,
    downloadAll: Boolean,
    notificationManager: DownloadNotifier,
    onlyId: String?,
) = coroutineScope {
    RunDownloadTask(updateEpisodeMetaData, trigger, downloadAll, context, anyNetwork, anyTime, onlyId, notificationManager)(this)
}
