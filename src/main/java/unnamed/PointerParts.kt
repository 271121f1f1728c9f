package unnamed

import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset

/** Compose's Offset, boxed from its packed value, with the packed arithmetic the Java code calls. */
class PointerOrigin(@JvmField val packed: Long) {
    companion object {
        @JvmStatic
        fun of(packed: Long) = PointerOrigin(packed)

        @JvmStatic
        fun plus(first: Long, second: Long) = (Offset(first) + Offset(second)).packedValue

        @JvmStatic
        fun add(first: Long, second: Long) = plus(first, second)

        @JvmStatic
        fun minus(first: Long, second: Long) = (Offset(first) - Offset(second)).packedValue

        @JvmStatic
        fun isEqual(first: Long, second: Long) = Offset(first) == Offset(second)

        @JvmStatic
        fun format(packed: Long) = Offset(packed).toString()
    }
}

/** Where pointer packets are sent. */
interface InputDispatcher

/** Maps a position on the screen to the local one. */
interface Projection {
    fun screenToLocal(position: Long): Long
}

/** Compose's pointer input event: the pointers of one motion event. */
class MotionPacket(@JvmField val kind: Byte, @JvmField val consumed: Boolean) {
    @JvmField
    var pointers: List<PointerData>? = null
    @JvmField
    var event: MotionEvent? = null
}

/** Compose's pointer input data: one pointer of an event. */
class PointerData {
    @JvmField var id = 0L
    @JvmField var uptime = 0L
    @JvmField var positionOnScreen = 0L
    @JvmField var position = 0L
    @JvmField var down = false
    @JvmField var pressure = 0f
    @JvmField var type = 0
    @JvmField var canHover = false
    @JvmField var history: List<PointSample>? = null
    @JvmField var scrollDelta = 0L
    @JvmField var scaleFactor = 0f
    @JvmField var panOffset = 0L
    @JvmField var originalPosition = 0L
}

/** Compose's HistoricalChange: an earlier sample of a pointer. */
class PointSample(
    @JvmField val uptime: Long,
    @JvmField val position: Long,
    @JvmField val scaleFactor: Float,
    @JvmField val panOffset: Long,
    @JvmField val originalPosition: Long,
)

/** Compose's TextDragObserver. */
interface DragCallback {
    fun onStart(position: Long, adjustment: DragAdjustment?)

    fun reset()

    fun onRelease()

    fun onFling()

    fun onDrag(delta: Long)

    fun onCancel()
}

/** A () -> R read as current(). */
interface ValueSource : () -> Any? {
    fun current(): Any? = invoke()
}

/** Compose's SelectionAdjustment. */
interface DragAdjustment

/** Compose's LayoutCoordinates: whether attached, and where a local position is in the window. */
interface LayoutCoords {
    fun isAttached(): Boolean

    fun positionOf(position: Long): Long
}

/** Compose's SelectionRegistrar: the selections by selectable id, and the drag it drives. */
interface SelectionTracker {
    val subselections: Map<Long, *>

    fun startDrag(coords: LayoutCoords, position: Long, adjustment: DragAdjustment?, isInTouchMode: Boolean)

    fun updateDrag(coords: LayoutCoords, newPosition: Long, previousPosition: Long, adjustment: DragAdjustment?, isInTouchMode: Boolean): Boolean

    fun endDrag()
}

object SelectionChecks {
    /** Whether the tracker holds a selection of the selectable. */
    @JvmStatic
    fun isTracking(tracker: SelectionTracker?, selectableId: Long) = tracker?.subselections?.containsKey(selectableId) == true
}
