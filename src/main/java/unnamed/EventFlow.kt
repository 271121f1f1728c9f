package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** One-shot events: kept until the UI collects them, each one taken once. */
class EventFlow(private val channel: Channel<Any?>) : Flow<Any?> by channel.receiveAsFlow() {
    /** Sends without suspending; an event past the capacity is dropped. */
    fun emit(value: Any?) {
        channel.trySend(value)
    }
}

object EventFlows {
    @JvmStatic
    fun create(capacity: Int, onUndeliveredElement: ((Any?) -> Unit)?) = EventFlow(Channel(capacity, onUndeliveredElement = onUndeliveredElement))
}
