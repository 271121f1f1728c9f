package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

object CoroutineKeys {
    /** The frame clock's context key. */
    @JvmField
    val frameClock: MonotonicFrameClock.Key = MonotonicFrameClock.Key
}

/**
 * Compose's AndroidUiDispatcher, as frame waiters use it: the callbacks queued for the next frame,
 * and the one choreographer callback that runs them all.
 */
class UiDispatcher(@JvmField val choreographer: Choreographer) {
    @JvmField
    val lock = Any()
    @JvmField
    val frameCallbacks = ArrayList<Choreographer.FrameCallback>()
    @JvmField
    var frameScheduled = false
    @JvmField
    val dispatchCallback = Choreographer.FrameCallback { frameTimeNanos ->
        val batch = synchronized(lock) {
            frameScheduled = false
            frameCallbacks.toList().also { frameCallbacks.clear() }
        }
        batch.forEach { it.doFrame(frameTimeNanos) }
    }
}

/** Schedules a frame for a target; the handle cancels it. */
interface FrameScheduler {
    fun schedule(frame: PendingFrame, target: FrameTarget): DisposableHandle
}

interface FrameTarget

/** A frame waiter: its coroutine and what it runs with the frame time. */
class PendingFrame {
    @JvmField
    var continuation: CancellableContinuation<*>? = null
    @JvmField
    var onFrame: ((Long) -> Any?)? = null
}

/** Compose's Latch: whether open, and the coroutines waiting for it to open. */
class FrameLatch {
    @JvmField
    val lock = Any()
    @JvmField
    var isOpen = false
    @JvmField
    val awaiters = ArrayList<Continuation<Unit>>()
}
