@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.internal.ChannelFlow

/** kotlinx.coroutines' names under their short ones. */
typealias h90 = CoroutineContext
typealias js = BufferOverflow
typealias v33 = ProducerScope<Any?>

/** A producer's channel. */
val v33.m: SendChannel<Any?> get() = channel

/** Whether the channel is closed for sending. */
fun SendChannel<*>.y() = isClosedForSend

/** kotlinx.coroutines' ChannelFlow: d collects into the producer, e makes a copy with other channel settings. */
abstract class gw(context: h90, capacity: Int, onBufferOverflow: js) : ChannelFlow<Any?>(context, capacity, onBufferOverflow) {
    abstract suspend fun d(scope: v33)

    abstract fun e(context: h90, capacity: Int, onBufferOverflow: js): gw

    override suspend fun collectTo(scope: ProducerScope<Any?>) = d(scope)

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<Any?> =
        e(context, capacity, onBufferOverflow)
}
