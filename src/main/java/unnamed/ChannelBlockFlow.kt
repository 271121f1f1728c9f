package unnamed

class ChannelBlockFlow(
    @JvmField val block: suspend (v33) -> Unit,
    context: h90,
    capacity: Int,
    onBufferOverflow: js
) : gw(context, capacity, onBufferOverflow) {

    @JvmField
    val callbackBlock: suspend (v33) -> Unit = block

    /**
     * When block returns, the channel must already be closed, as awaitClose does. Otherwise an
     * error is raised, since a registered listener could leak on cancellation.
     */
    override suspend fun d(scope: v33) {
        block(scope)
        if (scope.m.y()) {
            return
        }
        Failures.illegalState(
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        )
    }

    /**
     * Used when the flow is fused with a new context or buffer. The block is kept and only the
     * channel settings change.
     */
    override fun e(context: h90, capacity: Int, onBufferOverflow: js): gw =
        ChannelBlockFlow(callbackBlock, context, capacity, onBufferOverflow)

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
