/*
 * Runs one feed-update or download pass as a suspend function that takes a CoroutineScope. It logs
 * a start line with a short random tag and asks the container's download runner to perform the
 * run, passing two progress callbacks built over the same set of reference holders. If the run
 * returns, it shows a completion notification and saves the run's summary episodes. In every case
 * it then finishes the run state and stops the service.
 */
package unnamed

import biz.elvavo.kpodder.download.DownloadService
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class RunDownloadTask(
    private val isFeedUpdate: Boolean,
    private val trigger: String?,
    private val downloads: Boolean,
    private val service: DownloadService,
    private val anyNetwork: Boolean,
    private val anyTime: Boolean,
    private val onlyId: String?,
    private val notifier: DownloadNotifier
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The first six characters of a random UUID prefix each log line of this run, so lines
        // from different runs can be told apart.
        val tag = UUID.randomUUID().toString().take(6)
        Logger.sink?.log(
            LogLevel.INFO,
            LogTag.Work,
            "[$tag] ${if (isFeedUpdate) "feed update" else "download run"} for $trigger" +
                    if (downloads) "" else " (downloads wait)",
            null
        )

        try {
            try {
                // shared state between the two run callbacks
                val currentRef = ValueRef()
                val doneRef = CountRef()
                val failedRef = CountRef()
                val lastRef = ValueRef()
                val timeRef = TimeRef()
                // ProgressNotifier and ProgressTracker must receive the same ref instances, or
                // their progress views drift apart.
                val startRun = service.container.downloadRunner.startRun(
                    tag,
                    isFeedUpdate,
                    downloads,
                    anyNetwork,
                    anyTime,
                    onlyId,
                    ProgressNotifier(currentRef, doneRef, failedRef, lastRef, service, notifier),
                    ProgressTracker(currentRef, timeRef, notifier, doneRef, failedRef, lastRef)
                )

                // This and the history save run only if startRun returned. Any Exception is logged
                // instead, and no history is saved.
                notifier.showDoneNotification(
                    startRun,
                    currentValue(service.container.preferenceStore.preferences).notificationSetting
                )
                service.container.runHistory.saveSummaryEpisodes(startRun)
            } catch (e: Exception) {
                Logger.sink?.log(LogLevel.ERROR, LogTag.Download, "[$tag] run failed", e)
            }
        } finally {
            // This sits in finally, so even a failed run releases the run state and stops the
            // service.
            service.container.runState.finish()
            service.stopForeground(1)
            service.stopSelf()
        }
    }
}
