package unnamed

import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Compose's nested-scroll node: its parent, and what it takes of a fling before and after the child. */
interface ScrollNode {
    fun findParent(): ScrollNode?

    suspend fun onPreFling(available: FlingVelocity, velocity: FlingVelocity): FlingVelocity?

    suspend fun onPostFling(consumed: FlingVelocity): FlingVelocity?
}

/** Compose's Velocity, packed. */
data class FlingVelocity(@JvmField val packed: Long)

/** An anchored swipe: its current and target positions, its anchors, and the moves to a position. */
abstract class SwipeState {
    @JvmField
    val lock = MutatorMutex()

    abstract val currentValueState: State<SwipePosition?>
    abstract val targetValueState: State<SwipePosition?>
    abstract val anchors: Any?

    abstract suspend fun animate(target: Float, current: SwipePosition?)

    abstract fun snapTo(position: SwipePosition, anchors: Any)
}

/** A position a swipe settles at. */
interface SwipePosition

/** An indicator's state: its alpha, whether visible, its progress and the range of it. */
abstract class ProgressBuilder {
    abstract val alpha: Alpha
    abstract val visible: Boolean
    abstract val progress: Progress

    abstract fun progressRange(): Float

    class Alpha(@JvmField val animator: Animator)

    /** The alpha's animation: whether it runs, and the value it jumps to. */
    abstract class Animator {
        @JvmField
        val lock = MutatorMutex()

        abstract val isRunning: State<Boolean>

        abstract fun snapValue(value: Float)
    }

    interface Progress {
        fun currentValue(): Float
    }
}

/** Compose's Orientation and ScrollScope. */
typealias Orientation = androidx.compose.foundation.gestures.Orientation
typealias OuterScope = ScrollScope

/** Compose's ScrollingLogic: its fling, orientation, and the sign it gives a value along it. */
abstract class ScrollController {
    abstract val fling: Fling
    abstract val orientation: Orientation

    abstract fun adjust(value: Float): Float

    /** The fling behaviour, with the context it runs in. */
    interface Fling : FlingBehavior {
        val context: CoroutineContext
    }
}

/** A packed offset that can be replaced. */
class LongBox(@JvmField var value: Long)

/** The scroll scope a fling runs on, and its controller. */
class TrContinuation {
    @JvmField
    var controller: ScrollController? = null
    @JvmField
    var outer: OuterScope? = null
}

/** Flings from the velocity on the scope, as a suspend block of the coroutine scope, and gives the velocity left over. */
class FlingBlock(@JvmField val velocity: Float, @JvmField val fling: ScrollController.Fling, @JvmField val scope: TrContinuation) :
    (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(coroutineScope: Any?, continuation: Any?): Any? =
        suspend { with(fling) { scope.outer!!.performFling(velocity) } }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Float>)
}

/** A packed offset's components, and a copy with one replaced. */
object RangesKt {
    fun getX(packed: Long) = Offset(packed).x

    fun getY(packed: Long) = Offset(packed).y

    fun copy(packed: Long, x: Float = getX(packed), y: Float = getY(packed)) = Offset(x, y).packedValue
}
