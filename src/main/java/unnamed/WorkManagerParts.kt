package unnamed

import androidx.work.Logger
import androidx.work.impl.WorkerStoppedException

/** How a worker's run ended. */
open class WorkerResult

class FailureResult : WorkerResult()

class RetryResult(@JvmField val needsReschedule: Boolean) : WorkerResult()

class JobStoppedResult : WorkerResult() {
    @JvmField
    var reason = 0
}

/** WorkManager's WorkerStoppedException, with the reason the worker was stopped for. */
typealias WorkerStopException = WorkerStoppedException

val WorkerStoppedException.stopReason get() = reason

/** WorkManager's Logger. */
object WorkLogger {
    @JvmStatic
    fun get(): Logger = Logger.get()
}

object WorkerWrapperLog {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkerWrapper")
}

/** The work done in one database transaction, by kind, over three captured values. */
class TransactionTask(@JvmField val kind: Int) : Runnable {
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    override fun run() = throw UnsupportedOperationException()
}
