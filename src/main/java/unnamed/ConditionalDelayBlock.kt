package unnamed

/**
 * Single-label coroutine state machine. started marks that the awaited call was issued, and
 * shouldDelay carries the flag from the invocation.
 */
class ConditionalDelayBlock(
    @JvmField val owner: bd0,
    @JvmField val fallbackValue: Int,
    completion: i80<*>?
) : g24(2, completion), Lambda2 {
    @JvmField
    var started: Boolean = false

    @JvmField
    var shouldDelay: Boolean = false

    override fun p(completion: i80<*>?, value: Any?): i80<*> {
        return ConditionalDelayBlock(owner, fallbackValue, completion).also {
            it.shouldDelay = value as Boolean
        }
    }

    override fun j(p1: Any?, p2: Any?): Any? {
        val flag = p1 as Boolean
        return (p(p2 as i80<*>, flag) as ConditionalDelayBlock).s(Unit)
    }

    // Yields the awaited count when enabled, otherwise the fallback value.
    override fun s(o: Any?): Any? {
        var outcome = o
        val isEnabled = shouldDelay
        val suspended = r90.COROUTINE_SUSPENDED
        val resumed = started
        val value: Int
        // The second entry resumes with the awaited result, which becomes the value.
        if (resumed) {
            if (!resumed) {
                ov0.k("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            dg4.q(outcome)
            value = (outcome as Number).toInt()
        } else {
            dg4.q(outcome)
            if (!isEnabled) {
                value = fallbackValue
            } else {
                val delayInfo = owner.d()
                // State is saved before the possible suspension so the resumed call takes the
                // started branch.
                shouldDelay = isEnabled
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
