package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class AbstractSession(
    @JvmField val owner: SessionOwner?,
    @JvmField val callback: DownloadLambdaType?,
    @JvmField var current: SessionState?
) {
    @JvmField
    var isRunning: Boolean = false
    @JvmField
    val queues: QueuePair

    suspend fun executeWithScope(action: DownloadLambdaType?) {
        // Set for the duration of the scoped block, and cleared even when it throws or is cancelled.
        isRunning = true
        val block = SessionBlock(this, action, null, 3.toByte())
        // runs the block in a child scope of the caller and waits for it
        try {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val scope = ScopedCoroutine(continuation, continuation.context)
                Internals.startUndispatched(scope, true, scope, block)
            }
        } finally {
            isRunning = false
        }
    }

    companion object {
        @JvmStatic
        fun disposeAll(group: ListenerGroup) {
            val listeners = group.listeners
            // The size is read once, so listeners added during release are not visited.
            val size = listeners.size
            for (i in 0 until size) {
                (listeners[i] as Listener).release()
            }
        }
    }

    init {
        // Both queue flags start set to true.
        val pair = QueuePair(12.toByte(), false)
        pair.incoming = AtomicFlag(true)
        pair.outgoing = AtomicFlag(true)
        queues = pair
    }
}
