/*
 * Wraps a Worker in a suspend lambda whose mode is set by kind. Kind 0 calls worker.execute
 * directly. Any other kind runs a kind-0 wrapper inside worker.workContext and turns exceptions
 * into result objects. It then hands that result to a transaction on the worker's database and
 * returns the value the transaction leaves in a ResultHolder.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class WorkerWrapperRun(
    private val worker: Worker,
    private val kind: Byte
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind.toInt()) {
            0 -> runFirst()
            else -> runSecond()
        }
    }

    private suspend fun runFirst(): Any? {
        return worker.execute()
    }

    private suspend fun runSecond(): Any? {
        // WorkerStopException becomes a JobStoppedResult carrying its stop reason.
        // CancellationException, which includes coroutine cancellation on the JVM, becomes
        // FailureResult. Any other Throwable is logged and becomes RetryResult(false).
        val workerResult: WorkerResult = try {
            withContext(worker.workContext, WorkerWrapperRun(worker, 0)) as WorkerResult
        } catch (e: WorkerStopException) {
            val stopReason = e.stopReason
            JobStoppedResult().also { it.reason = stopReason }
        } catch (e: CancellationException) {
            FailureResult()
        } catch (e: Throwable) {
            WorkLogger.get().error(WorkerWrapperLog.TAG, "Unexpected error in WorkerWrapper", e)
            RetryResult(false)
        }
        if (worker.interrupted) {
            // null check on the delegate of an interrupted wrapper
            worker.delegate!!
        }
        // TransactionTask gets the result, the empty holder and the worker. The returned value is
        // whatever the transaction stores in outcome.
        val outcome = ResultHolder()
        val task = TransactionTask(20)
        task.first = workerResult
        task.second = outcome
        task.third = worker
        worker.database.runInTransaction(task)
        return outcome.value
    }
}
