/*
 * Implements a two-argument suspend lambda as a hand-written state machine: j takes a Boolean and
 * a continuation, builds a fresh instance carrying that flag and runs invokeBody. A false flag
 * returns fallbackValue at once. A true flag calls owner.countCall() and returns the result of a()
 * on that object as an Int. If a() suspends, the suspension is passed up, and the value the caller
 * resumes with is taken later.
 */
package unnamed

import kotlin.coroutines.Continuation

class ConditionalDelayBlock(
    @JvmField val owner: DelayedCountOwner,
    @JvmField val fallbackValue: Int,
    completion: Continuation<*>?
) : SuspendLambdaBlock(2, completion), Lambda2 {
    @JvmField
    var started: Boolean = false

    @JvmField
    var shouldDelay: Boolean = false

    override fun createBlock(completion: Continuation<*>?, value: Any?): Continuation<*> {
        return ConditionalDelayBlock(owner, fallbackValue, completion).also {
            it.shouldDelay = value as Boolean
        }
    }

    override fun j(p1: Any?, p2: Any?): Any? {
        val flag = p1 as Boolean
        return (createBlock(p2 as Continuation<*>, flag) as ConditionalDelayBlock).invokeBody(Unit)
    }

    // Yields the awaited count when enabled, otherwise the fallback value.
    override fun invokeBody(o: Any?): Any? {
        var outcome = o
        val isEnabled = shouldDelay
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val resumed = started
        val value: Int
        if (resumed) {
            if (!resumed) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineUtils.throwOnFailure(outcome)
            value = (outcome as Number).toInt()
        } else {
            CoroutineUtils.throwOnFailure(outcome)
            if (!isEnabled) {
                value = fallbackValue
            } else {
                val delayInfo = owner.countCall()
                shouldDelay = isEnabled
                // Set before a() is called, so a resumption after suspension takes the first
                // branch and reads the count from the resumed outcome.
                started = true
                outcome = delayInfo.a()
                if (outcome === suspended) {
                    return suspended
                }
                value = (outcome as Number).toInt()
            }
        }
        return value
    }
}
