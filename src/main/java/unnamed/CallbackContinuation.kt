/*
 * Runs one of three callback blocks, picked by label, in the shape of a suspend lambda. invoke
 * builds a fresh copy through create and runs invokeSuspend on it with Unit. Block 0 rethrows a
 * failure, then passes the stored flag to the callback. Blocks 1 and 2 pass the instance itself to
 * the callback and return the suspended marker when the callback suspends. On resume, block 1
 * returns the resumed value and block 2 returns Unit.
 */
package unnamed

// 'label' selects which of three blocks this instance runs. Block 0 passes 'started' to the
// callback; blocks 1 and 2 use 'started' to remember that the callback was already invoked.
class CallbackContinuation : SuspendBlock, QueryRunnerLambda {
    val label: Byte
    val callback: QueryRunner
    var started: Boolean = false

    /**
     * Only label 0 instances are built here, carrying the flag that block 0 hands to the callback.
     */
    constructor(h: QueryRunner, started: Boolean, i: Resumable?) : super(2, i) {
        label = 0
        callback = h
        this.started = started
    }

    /**
     * started stays false here, so the first invokeSuspend of a label 1 or 2 instance calls the
     * callback.
     */
    constructor(b: Byte, i: Resumable?, h: QueryRunner) : super(2, i) {
        label = b
        callback = h
    }

    /**
     * Every call runs on a fresh copy from create, so this instance's started is never changed
     * here; for label 0 the block's result is dropped and Unit is returned.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val i = o1 as Resumable
        return when (label.toInt()) {
            0 -> {
                (create(i, o) as CallbackContinuation).invokeSuspend(Unit)
                Unit
            }
            1 -> (create(i, o) as CallbackContinuation).invokeSuspend(Unit)
            else -> (create(i, o) as CallbackContinuation).invokeSuspend(Unit)
        }
    }

    override fun create(i: Resumable, o: Any?): Resumable {
        return when (label.toInt()) {
            // Only label 0 copies started, since for labels 1 and 2 it tracks progress and must
            // begin false.
            0 -> CallbackContinuation(callback, started, i)
            1 -> CallbackContinuation(1, i, callback)
            else -> CallbackContinuation(2, i, callback)
        }
    }

    override fun invokeSuspend(p1: Any?): Any? {
        when (label.toInt()) {
            0 -> {
                CoroutineUtils.throwOnFailure(p1)
                callback.invoke(started)
                return Unit
            }
            1 -> {
                val iVar = CoroutineState.COROUTINE_SUSPENDED
                // On re-entry after the callback suspended, p1 is the callback's eventual result,
                // which is returned as is once any failure is rethrown.
                if (started) {
                    CoroutineUtils.throwOnFailure(p1)
                    return p1
                }
                CoroutineUtils.throwOnFailure(p1)
                // Set before the call so that a resume after suspension takes the branch above
                // instead of calling the callback again.
                started = (true)
                val invoke = callback.invoke(this)
                return if (invoke === iVar) iVar else invoke
            }
            else -> {
                val iVar = CoroutineState.COROUTINE_SUSPENDED
                if (started) {
                    CoroutineUtils.throwOnFailure(p1)
                    return Unit
                }
                CoroutineUtils.throwOnFailure(p1)
                started = (true)
                // Unlike label 1, the callback's own result is dropped; only the suspended marker
                // passes through, otherwise Unit.
                if (callback.invoke(this) === iVar) {
                    return iVar
                }
                return Unit
            }
        }
    }
}
