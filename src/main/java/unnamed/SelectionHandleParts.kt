package unnamed

import android.graphics.Region
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Foundation's TextFieldSelectionManager as its handles read it: the field's value, its layout
 * (layoutInfo), where each handle sits, and moving one.
 */
class LayoutState(private val value: MutableState<TextFieldValue>) {
    @JvmField var layoutInfo: LayoutInfo? = null

    // What copying the selection reads and sets: the field's transformation, the clipboard, where a new value goes, the handles shown.
    @JvmField var transformation: VisualTransformation = VisualTransformation.None
    @JvmField var clipboard: Clipboard? = null
    @JvmField val valueListener = ValueListener { value.value = it }
    @JvmField var handleState = HandleState.None

    fun setMode(state: HandleState) {
        handleState = state
    }

    fun currentValue() = FieldValue(value.value)

    /** Where the start (or end) handle sits: below its offset's line, in the field (packed). */
    fun handlePosition(isStart: Boolean): Long {
        val layout = layoutInfo?.layoutResult()?.layout ?: return Offset.Unspecified.packedValue
        val offset = value.value.selection.let { if (isStart) it.start else it.end }
        return Offset(layout.getHorizontalPosition(offset, isStart), layout.getLineBottom(layout.getLineForOffset(offset))).packedValue
    }

    /** Moves the start (or end) of the selection to the text offset at the position (packed). */
    fun moveHandle(isStart: Boolean, position: Long) {
        val offset = layoutInfo?.layoutResult()?.layout?.getOffsetForPosition(Offset(position)) ?: return
        val selection = value.value.selection
        value.value = value.value.copy(selection = if (isStart) TextRange(offset, selection.end) else TextRange(selection.start, offset))
    }

    companion object {
        /** The text with the selection (packed) as a field value. */
        @JvmStatic
        fun withSelection(text: AnnotatedString, selection: Long) = TextFieldValue(text, TextRange((selection shr 32).toInt(), selection.toInt()))
    }
}

/** A field value's selection packed: start in the high half, end in the low one. */
class FieldValue(value: TextFieldValue) {
    @JvmField val text = value.annotatedString
    @JvmField val selection = (value.selection.start.toLong() shl 32) or value.selection.end.toLong()
}

/** The field's text layout and its place on screen, once laid out. */
class LayoutInfo(private val layout: TextLayoutResult?, private val coordinates: LayoutCoordinates?) {
    fun layoutResult() = layout?.let(::LayoutNodeInfo)
    fun coordinates() = coordinates?.let(::LayoutRef)
}

class LayoutNodeInfo(@JvmField val layout: TextLayoutResult)

class LayoutRef(@JvmField val coordinates: LayoutCoordinates)

object Geometry {
    /** The height of the line holding the offset. */
    @JvmStatic
    fun heightAt(layout: TextLayoutResult, offset: Int) = layout.getLineForOffset(offset).let { layout.getLineBottom(it) - layout.getLineTop(it) }
}

object Axis {
    /** Whether a packed text range is empty (start equals end). */
    @JvmStatic
    fun isCollapsed(range: Long) = (range shr 32).toInt() == range.toInt()
}

object Rects {
    /** The part of the layout visible in the window, in its own coordinates. */
    @JvmStatic
    fun visibleBounds(anchor: LayoutRef) = anchor.coordinates.boundsInWindow().let {
        Rect(anchor.coordinates.windowToLocal(it.topLeft), anchor.coordinates.windowToLocal(it.bottomRight))
    }

    /** Whether the position (packed) is inside the rectangle, edges included. */
    @JvmStatic
    fun contains(rect: Rect, position: Long) = Offset(position).let { it.x in rect.left..rect.right && it.y in rect.top..rect.bottom }
}

/** A selection handle's TextDragObserver. */
interface DragObserver : DragCallback

/** Dragging the start (reverse) or end handle moves that end of the selection to the text under the pointer. */
class DragSource : DragObserver {
    @JvmField var state: LayoutState? = null
    @JvmField var reverse = false
    private var position = 0L

    override fun onStart(position: Long, adjustment: DragAdjustment?) {
        this.position = state!!.handlePosition(reverse)
    }

    override fun onDrag(delta: Long) {
        position = PointerOrigin.plus(position, delta)
        state!!.moveHandle(reverse, position)
    }

    override fun reset() {}
    override fun onRelease() {}
    override fun onFling() {}
    override fun onCancel() {}
}

/** Foundation's OffsetProvider: where the handle is now (packed). */
interface PositionProvider {
    fun provide(): Long
}

class DragTracker : PositionProvider {
    @JvmField var state: LayoutState? = null
    @JvmField var reverse = false

    override fun provide() = state!!.handlePosition(reverse)
}

/** The selection handle: a drop a line high below its position, pointing at it from the left or the right. */
object SelectionHandles {
    @JvmStatic
    fun draw(position: PositionProvider, isStart: Boolean, direction: Orientation, crossed: Boolean, lineHeight: Float, modifier: we2, composer: p91) =
        composer.emit {
            val left = isStart != (direction == Orientation.Vertical) != crossed
            val size = with(LocalDensity.current) { lineHeight.toDp() }
            val shape = RoundedCornerShape(if (left) 50 else 0, if (left) 0 else 50, 50, 50)
            Box(
                modifier.modifier.offset {
                    Offset(position.provide()).let { IntOffset((if (left) it.x - size.toPx() else it.x).toInt(), it.y.toInt()) }
                }.size(size).background(LocalTextSelectionColors.current.handleColor, shape),
            )
        }
}

/** pointerInput(modifier, key, handler) under the helpers' name; EMPTY is the empty modifier. */
object PointerInputs {
    @JvmStatic fun pointerInput(modifier: we2, key: Any?, handler: androidx.compose.ui.input.pointer.PointerInputEventHandler) = PointerModifiers.pointerInput(modifier, key, handler)
}

object Handlers {
    @JvmField val EMPTY = te2.b
}

/** Re-runs the selection handle with its arguments. */
class RecomposeBlock : Lambda2 {
    @JvmField var reverse = false
    @JvmField var orientation: Orientation? = null
    @JvmField var state: LayoutState? = null
    @JvmField var changed = 0

    override fun j(composer: Any?, changed: Any?) =
        ComposeHelpers.pointerInputNode(reverse, orientation, state, composer as Composer, ComposeShim.updateChangedFlags(this.changed or 1))
}

/** A StateFlow read as a value source. */
interface ValueHolder : ValueSource, StateFlow<Any?> {
    override fun invoke() = value
}

/** collectAsState's producer: collects the flow, in the context, into the state it is handed. */
class SnapshotEffect(private val context: CoroutineContext, private val source: Any?, completion: Any?, kind: Byte) : DownloadLambdaType {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, continuation: Any?) =
        suspend { withContext(context) { (source as Flow<Any?>).collect { (state as ValueState).value = it } } }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

/** produceState's effect: runs the producer on the state. */
class EffectHandler(private val producer: DownloadLambdaType, private val state: ValueState, completion: Any?, kind: Byte) : DownloadLambdaType {
    override fun invoke(scope: Any?, continuation: Any?) = producer.invoke(state, continuation)
}

object CompositionLocals {
    @JvmField val LOCAL_VIEW = LocalView
}

/** The window insets of one view (foundation's WindowInsetsHolder), as the view has them now; [cache] keeps one per view. */
class ViewState(view: View) : km4(view.barInsets(WindowInsetsCompat.Type.statusBars()), view.barInsets(WindowInsetsCompat.Type.navigationBars())) {
    companion object {
        @JvmField val cache = w
    }
}

private fun View.barInsets(type: Int) = SystemBarInsets(
    ViewCompat.getRootWindowInsets(this)?.getInsets(type).let { WindowInsets(it?.left ?: 0, it?.top ?: 0, it?.right ?: 0, it?.bottom ?: 0) },
    Density(context),
)

/** Kind 8: while the view's insets are read, keep its holder; once no longer, drop it so the next reader sees them anew. */
class ViewCallback(@Suppress("UNUSED_PARAMETER") kind: Byte) : ComposeCallback {
    @JvmField var viewState: ViewState? = null
    @JvmField var view: View? = null

    override fun b(scope: Any?) = (scope as DisposableEffectScope).onDispose { synchronized(ViewState.cache) { ViewState.cache.remove(view!!) } }
}

/** Foundation's AndroidWindowInsets: a type of insets by name, its current insets (state) and whether shown. */
class NamedEntry {
    @JvmField var id: Short = 0
    @JvmField var name: String? = null
    @JvmField var state: ValueState? = null
    @JvmField var enabled: ValueState? = null
}

object Placeholders {
    @JvmField val EMPTY: androidx.core.graphics.Insets = androidx.core.graphics.Insets.NONE
}

/** A graphics region, in a holder of its kind. */
class RegionHolder(@JvmField val kind: Byte, @JvmField val flag: Boolean) {
    @JvmField var region: Region? = null
}

/** Whether the database was closed. */
class DatabaseLifecycle {
    @JvmField val closed = AtomicBoolean()
}

object Checks {
    @JvmStatic fun fail(message: String): Nothing = Failures.illegalState(message)
}
