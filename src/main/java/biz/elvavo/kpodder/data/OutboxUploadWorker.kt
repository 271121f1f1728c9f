/*
 * Runs as a background job that sends the queued outbox entries through the sync coordinator and
 * then checks how many are still pending. That count decides the result: retry while any remain,
 * success once none do.
 */
package biz.elvavo.kpodder.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import biz.elvavo.kpodder.KpodderApp
import unnamed.KpodderLog
import unnamed.LogLevel
import unnamed.LogTag
import java.util.concurrent.CancellationException

/**
 * Uploads the queued outbox entries and asks for a retry while some are still waiting.
 */
class OutboxUploadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val container = (applicationContext as KpodderApp).container
        // runAttemptCount starts at zero, so the first run logs attempt 1.
        val started = "outbox upload started (attempt ${runAttemptCount + 1})"
        KpodderLog.logger?.log(LogLevel.INFO, LogTag.Work, started, null)
        try {
            container.syncCoordinator.uploadPending()
        } catch (e: CancellationException) {
            val stopped = "outbox upload stopped by the system (reason $stopReason)"
            KpodderLog.logger?.log(LogLevel.INFO, LogTag.Work, stopped, null)
            // Rethrowing ends the job as cancelled, so it never reaches the pending count or the
            // retry decision below.
            throw e
        }
        // The outbox is read again after the upload, so entries that failed to send keep the job
        // retrying.
        val waiting = container.outbox.pending().size
        val finished = "outbox upload finished, $waiting waiting" + if (waiting > 0) ", retry later" else ""
        KpodderLog.logger?.log(LogLevel.INFO, LogTag.Work, finished, null)
        // Still waiting: give it another go later.
        return if (waiting > 0) Result.retry() else Result.success()
    }
}
