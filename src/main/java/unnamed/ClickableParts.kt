package unnamed

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import kotlin.math.max

/**
 * Compose's AbstractClickableNode: its interaction source z, indication factory, enabled state E,
 * the pointer-input node I it adds, the tap state J, the pending press M, and the steps a click
 * node fills in.
 */
abstract class r(
    @JvmField val z: rh2?,
    @JvmField val indicationFactory: IndicationNodeFactory?,
    @JvmField val useLocalIndication: Boolean,
    enabled: Boolean,
    @JvmField val onClickLabel: String?,
    @JvmField val role: xd3?,
    @JvmField val onClick: Lambda0?,
) : DelegatingNode(), CompositionLocalConsumerModifierNode {
    @JvmField var E = enabled
    @JvmField var I: ClickPointerInputNode? = null
    @JvmField var J = "idle"
    @JvmField var M: PendingPress? = null

    private var indicationNode: IndicationNode? = null

    fun U0(node: ClickPointerInputNode) = delegate(node)

    /** The padding that extends the touch target to the minimum size, for the size (both packed). */
    fun a1(size: Long): Long {
        val minimum = with(currentValueOf(LocalDensity)) { currentValueOf(LocalViewConfiguration).minimumTouchTargetSize.toSize() }
        val width = max(0f, minimum.width - (size shr 32).toInt()) / 2f
        val height = max(0f, minimum.height - size.toInt()) / 2f
        return Offset(width, height).packedValue
    }

    /** Cancels the pending press. */
    fun b1(@Suppress("UNUSED_PARAMETER") forIndirect: Boolean) {
        M?.let { z?.tryEmit(PressInteraction.Cancel(it.press)) }
        M = null
    }

    /** Adds the indication node, once there is an interaction source for it. */
    fun f1() {
        if (indicationNode == null && indicationFactory != null && z != null) indicationNode = delegate(indicationFactory.a(z))
    }

    /** Emits a press at the position and keeps it pending. */
    private fun start(position: Long) {
        val press = PressInteraction.Press(Offset(position))
        z?.tryEmit(press)
        M = PendingPress(press)
    }

    /** Releases the pending press (pressing first at the position if none is pending). */
    fun c1(position: Long, @Suppress("UNUSED_PARAMETER") indirect: Boolean) {
        val pending = M ?: PendingPress(PressInteraction.Press(Offset(position))).also { z?.tryEmit(it.press) }
        z?.tryEmit(PressInteraction.Release(pending.press))
        M = null
    }

    /** Runs the click. */
    fun j1() {
        onClick?.a()
    }

    fun d1(change: vl1) = start(change.c)

    fun e1(change: b13) = start(change.c)

    abstract fun n(event: IndirectPointerEvent, pass: v03)

    abstract fun q0()

    abstract fun F()

    /** The base node keeps nothing of a pointer event; the click node tracks its taps. */
    open fun O(event: u03, pass: v03, bounds: Long) {
    }
}

/** The pointer-input node the click node adds, over its owner x. */
class ClickPointerInputNode : Modifier.Node() {
    @JvmField
    var x: r? = null
}

/** Compose's PointerEventPass. */
enum class v03 { Initial, Main, Final }

/** Compose's PointerInputChange: its position c, a() consumes it, c() whether consumed. */
class b13(@JvmField val change: PointerInputChange) {
    @JvmField
    val c = change.position.packedValue

    fun a() = change.consume()

    fun c() = change.isConsumed
}

/** An indirect pointer's change: consumed i, pressed before h, pressed d, its position c. */
class vl1 {
    @JvmField var i = false
    @JvmField var h = false
    @JvmField var d = false
    @JvmField var c = 0L
}

/** An indirect pointer event: its changes l. */
class IndirectPointerEvent(@JvmField val l: List<vl1>)

/** Compose's ViewConfiguration: touchSlop(). */
class ViewConfigurationValue(@JvmField val configuration: ViewConfiguration) {
    fun touchSlop() = configuration.touchSlop
}

/** Compose's PressInteraction.Press, and its Cancel. */
class PendingPress(@JvmField val press: PressInteraction.Press)

class PressCancel(@JvmField val pending: PendingPress) {
    @JvmField
    val interaction = PressInteraction.Cancel(pending.press)
}

/** Packed offsets: e the difference, d its distance. */
object ap2 {
    @JvmStatic
    fun e(first: Long, second: Long) = PointerOrigin.minus(first, second)

    @JvmStatic
    fun d(packed: Long) = Offset(packed).getDistance()
}

object PointerDowns {
    /** Whether every change went down, and is not consumed when that is required. */
    @JvmStatic
    fun allChangedToDown(event: u03, requireUnconsumed: Boolean, @Suppress("UNUSED_PARAMETER") initialPass: Boolean) =
        event.a.all { if (requireUnconsumed) it.change.changedToDown() else it.change.changedToDownIgnoreConsumed() }
}
