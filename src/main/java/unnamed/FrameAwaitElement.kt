package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Frame clock element of a coroutine context. [kind] picks how a frame is awaited:
 * 0 posts to the [Choreographer] in [source] (through the [UiDispatcher] in [host] when
 * that one drives the same choreographer), 1 schedules with the [FrameScheduler] in [host],
 * any other value waits for the [FrameLatch] in [host] to open and then asks the clock
 * in [source].
 */
class FrameAwaitElement(val kind: Byte) : CoroutineContext.Element {

    var source: Any? = null
    var host: Any? = null

    override val key: CoroutineContext.Key<*>
        get() = CoroutineKeys.frameClock

    suspend fun <R> awaitFrame(onFrame: (Long) -> R): R {
        return when (kind.toInt()) {
            0 -> {
                val dispatcher = host as UiDispatcher
                // runCatching hands an exception from onFrame to the caller instead of throwing it
                // on the choreographer thread.
                suspendCancellableCoroutine<R> { co ->
                    val callback = Choreographer.FrameCallback { frameTimeNanos ->
                        co.resumeWith(runCatching { onFrame(frameTimeNanos) })
                    }
                    // On the dispatcher's own choreographer the callback joins its batch, run in
                    // the dispatcher's frame pass.
                    if (dispatcher.choreographer == source as Choreographer) {
                        // Queue with the dispatcher so the frame runs in its own frame pass.
                        synchronized(dispatcher.lock) {
                            dispatcher.frameCallbacks.add(callback)
                            // Checked under the lock so many waiters post the dispatch callback
                            // only once per frame.
                            if (!dispatcher.frameScheduled) {
                                dispatcher.frameScheduled = true
                                dispatcher.choreographer.postFrameCallback(dispatcher.dispatchCallback)
                            }
                        }
                        // Removed under the same lock, so a cancelled waiter is not called when
                        // the batch runs.
                        co.invokeOnCancellation {
                            synchronized(dispatcher.lock) {
                                dispatcher.frameCallbacks.remove(callback)
                            }
                        }
                    } else {
                        (source as Choreographer).postFrameCallback(callback)
                        co.invokeOnCancellation {
                            (source as Choreographer).removeFrameCallback(callback)
                        }
                    }
                }
            }
            1 -> {
                suspendCancellableCoroutine<R> { co ->
                    val scheduler = host as FrameScheduler
                    val frame = PendingFrame()
                    frame.continuation = co
                    frame.onFrame = onFrame
                    // Cancelling disposes the scheduled frame through its handle.
                    val handle = scheduler.schedule(frame, source as FrameTarget)
                    co.invokeOnCancellation { handle.dispose() }
                }
            }
            else -> {
                val latch = host as FrameLatch
                // An open latch skips the wait entirely.
                val open = synchronized(latch.lock) { latch.isOpen }
                if (!open) {
                    suspendCancellableCoroutine<Unit> { co ->
                        synchronized(latch.lock) {
                            latch.awaiters.add(co)
                        }
                        co.invokeOnCancellation {
                            synchronized(latch.lock) {
                                latch.awaiters.remove(co)
                            }
                        }
                    }
                }
                (source as FrameAwaitElement).awaitFrame(onFrame)
            }
        }
    }
}
