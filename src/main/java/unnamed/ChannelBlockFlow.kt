/*
 * Runs a producer block against the flow's channel and, once the block returns, requires that the
 * channel is already closed for sending; otherwise it raises an illegal-state failure that asks
 * the caller to end with awaitClose. create builds a new flow with the same block when context,
 * capacity or overflow settings are combined.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

class ChannelBlockFlow(
    @JvmField val block: suspend (ProducerScope<Any?>) -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<Any?>(context, capacity, onBufferOverflow) {

    @JvmField
    val callbackBlock: suspend (ProducerScope<Any?>) -> Unit = block

    override suspend fun collectTo(scope: ProducerScope<Any?>) {
        block(scope)
        // A block that returns while the channel is still open for sending falls through to the
        // failure below.
        if (scope.channel.isClosedForSend) {
            return
        }
        Failures.illegalState(
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        )
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<Any?> =
        ChannelBlockFlow(callbackBlock, context, capacity, onBufferOverflow)

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
