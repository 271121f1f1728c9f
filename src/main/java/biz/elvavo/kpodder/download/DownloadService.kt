package biz.elvavo.kpodder.download

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.IBinder
import biz.elvavo.kpodder.KpodderApp
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.toBitmap
import kotlinx.coroutines.launch
import unnamed.Episode
import unnamed.KpodderLog
import unnamed.LogLevel
import unnamed.LogTag
import unnamed.StopReason
import unnamed.library
import unnamed.manager
import unnamed.run
import unnamed.showFor

/**
 * Runs the download passes as a `dataSync` foreground service.
 *
 * A tap on the notification's cancel button arrives as an [Intent] with [ACTION_CANCEL]
 * and lands in [onStartCommand], which cancels the active run.
 */
class DownloadService : Service() {

    val container get() = (application as KpodderApp).container

    /** Loads the artwork for [episode] as a bitmap; null when there is no image. */
    suspend fun loadArtwork(episode: Episode): Bitmap? {
        val url = container.repository.library().showFor(episode).imageUrl ?: return null
        val request = ImageRequest.Builder(this).data(url).build()
        return imageLoader.execute(request).image?.toBitmap()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notifications = container.notifications

        if (intent?.action == ACTION_CANCEL) {
            // A cancel tap also starts this service, so it must be handled before the foreground
            // start and run claim below.
            if (container.runningFlag.value.get()) {
                KpodderLog.logger?.log(LogLevel.INFO, LogTag.Download, "run cancelled from the notification", null)
                val runner = container.runner
                // Set before cancelling so the run finds Cancelled as its reason once the job
                // unwinds.
                runner.stopReason = StopReason.Cancelled
                runner.activeJob?.cancel()
            } else {
                // No run is active: the cancel only removes the leftover notification.
                notifications.manager.cancel(NOTIFICATION_ID)
                // Stops only if no newer start request has arrived since this one.
                stopSelf(startId)
            }
            return START_NOT_STICKY
        }

        // Every non-cancel start enters the foreground with an indeterminate bar, even one whose
        // trigger is then dropped.
        val progress = notifications.createActiveBuilder().apply {
            setProgress(0, 0, true)
        }.build()
        startForeground(
            NOTIFICATION_ID,
            progress,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
        )

        // Without an intent or a trigger extra, the run is logged as a restart.
        val runTrigger = intent?.getStringExtra("trigger") ?: "restart"
        val runningFlag = container.runningFlag
        // Only one run at a time: the first trigger claims the running slot.
        val acquired = runningFlag.value.compareAndSet(false, true)
        // The atomic flag guards the claim; state mirrors it as an observable value.
        if (acquired) {
            runningFlag.state.value = true
        } else {
            val dropped = "$runTrigger dropped: a run is active"
            KpodderLog.logger?.log(LogLevel.INFO, LogTag.Work, dropped, null)
        }
        if (acquired) {
            // Missing extras mean a full update and download that keeps the network and time
            // restrictions.
            val update = intent?.getBooleanExtra("update", true) ?: true
            val downloads = intent?.getBooleanExtra("downloads", true) ?: true
            val anyNetwork = intent?.getBooleanExtra("any_network", false) ?: false
            val anyTime = intent?.getBooleanExtra("any_time", false) ?: false
            val onlyId = intent?.getStringExtra("only")
            // The run is launched in the container's scope, so this method returns at once.
            container.scope.launch {
                container.runner.run(
                    trigger = runTrigger,
                    anyNetwork = anyNetwork,
                    anyTime = anyTime,
                    context = this@DownloadService,
                    updateEpisodeMetaData = update,
                    downloadAll = downloads,
                    notificationManager = notifications,
                    onlyId = onlyId,
                )
            }
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    // The foreground service time limit ran out: cancel the run and stop the service.
    override fun onTimeout(startId: Int, fgsType: Int) {
        KpodderLog.logger?.log(LogLevel.WARN, LogTag.Work, "foreground service time limit reached, run stopped", null)
        val runner = container.runner
        // Timeout is recorded before the cancel so the run reports the right reason, then the
        // notification is removed and the service stops.
        runner.stopReason = StopReason.Timeout
        runner.activeJob?.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    companion object {
        // The button in the ongoing notification sends the run back into this service.
        const val ACTION_CANCEL = "biz.elvavo.kpodder.download.CANCEL"

        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        val NO_RUN_ID = 0

        private const val NOTIFICATION_ID = 1
    }
}
