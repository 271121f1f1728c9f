package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.roundToIntRect

/** Compose's SemanticsNode, as the scroll-capture search walks it. */
abstract class SemanticsNode {
    @JvmField
    var state: NodeState? = null

    abstract fun getChildren(includeReplaced: Boolean, includeFake: Boolean): List<*>

    abstract fun findCoordinator(): Coordinator?

    abstract fun isInvisible(): Boolean
}

object NodeChecks {
    @JvmStatic
    fun isInvisible(node: SemanticsNode) = node.isInvisible()
}

/** A stack of nodes: size, the nodes added at an index, and the one removed at an index. */
class ListStack(initial: Array<SemanticsNode?>) {
    private val items = ArrayList<Any?>(initial.size)
    @JvmField
    var size = 0

    fun addAll(index: Int, elements: List<*>) {
        items.addAll(index, elements)
        size = items.size
    }

    fun removeAt(index: Int): Any? = items.removeAt(index).also { size = items.size }
}

/** A node's semantics: values by key. */
class SemanticsConfig {
    @JvmField
    val values = HashMap<Any, Any?>()

    fun contains(key: Any) = values.containsKey(key)

    fun getOrNull(key: Any) = values[key]
}

object SemanticsKeys {
    @JvmField
    val DISABLED = Any()
    @JvmField
    val VERTICAL_SCROLL_RANGE = Any()
}

object SemanticsActions {
    @JvmField
    val SCROLL_BY_OFFSET = Any()
}

/** A node's coordinator: its bounds in the window. */
interface Coordinator {
    fun boundsInWindow(clip: Boolean): Rect
}

object LayoutBounds {
    @JvmStatic
    fun boundsInWindow(coordinator: Coordinator, clip: Boolean) = coordinator.boundsInWindow(clip)
}

/** Integer bounds. */
class IntBounds(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

object RectMath {
    @JvmStatic
    fun roundToIntRect(rect: Rect) = rect.roundToIntRect().let { IntBounds(it.left, it.top, it.right, it.bottom) }
}

object Errors {
    @JvmStatic
    fun illegalState(message: String) = IllegalStateException(message)
}

/** A node's scroll-by-offset action. */
interface ScrollAction

/** A scroll range: its maximum. */
class ScrollRange(@JvmField val maxValue: ValueProvider)

/** A scrollable node found by the search, at its depth. */
class ScrollCandidate {
    @JvmField var node: SemanticsNode? = null
    @JvmField var depth = 0
    @JvmField var bounds: IntBounds? = null
    @JvmField var coordinator: Coordinator? = null
}

interface SemanticsCollector {
    fun add(candidate: ScrollCandidate)
}

/** Measures an item. */
interface ItemMeasure {
    fun valueOf(item: MeasuredItem): Float
}

interface MeasuredItem

/** Compose's VelocityTracker: its state. */
class VelocityTracker(@JvmField val state: VelocityState)

/** The two axes' samples and the time of the last one. */
class VelocityState(@JvmField val firstAxis: AxisState, @JvmField val secondAxis: AxisState) {
    @JvmField
    var lastTime = 0L

    fun addPosition(time: Long, position: Long) {
        firstAxis.add(time, Offset(position).x)
        secondAxis.add(time, Offset(position).y)
    }
}

/** One axis's ring of the last samples, as (time, value) pairs. */
class AxisState(@JvmField val samples: Array<Any?>) {
    @JvmField
    var index = 0

    fun add(time: Long, value: Float) {
        samples[index] = time to value
        index = (index + 1) % samples.size
    }
}

/** Compose's PointerInputChange, as the velocity tracker reads it. */
class VelocitySample(
    @JvmField val uptimeMillis: Long,
    @JvmField val position: Long,
    @JvmField val pressed: Boolean,
    @JvmField val previousPressed: Boolean,
    private val history: List<HistoricalSample>,
) {
    fun getHistory() = history
}

class HistoricalSample(@JvmField val uptimeMillis: Long, @JvmField val position: Long)

object PointerEvents {
    @JvmStatic
    fun isPressStart(sample: VelocitySample) = sample.pressed && !sample.previousPressed

    @JvmStatic
    fun isPressEnd(sample: VelocitySample) = !sample.pressed && sample.previousPressed
}

object Offsets {
    @JvmStatic
    fun plus(first: Long, second: Long) = PointerOrigin.plus(first, second)
}

/** TextRange's packing: INITIAL is the empty range's start; fail rejects a negative bound. */
object RangeConstants {
    @JvmField
    val INITIAL = 0
}

object TextRangeChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

/** A pair of values. */
data class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

/** A measure policy; DEFAULT is Spacer's: the fixed size the constraints give, else zero. */
class LayoutPolicy(policy: MeasurePolicy) : MeasurePolicy by policy {
    companion object {
        @JvmField
        val DEFAULT = LayoutPolicy { _, constraints ->
            layout(if (constraints.hasFixedWidth) constraints.maxWidth else 0, if (constraints.hasFixedHeight) constraints.maxHeight else 0) {}
        }
    }
}

/** The modifier under the name the Spacer code uses. */
class ModifierChain(modifier: androidx.compose.ui.Modifier) : we2(modifier)

object Modifiers {
    @JvmStatic
    fun materialize(composer: Composer, modifier: ModifierChain) = ModifierChain(kd0.e0(composer, modifier).modifier)
}

object NodeFactories {
    @JvmField
    val DEFAULT: NodeFactory = ComposeUiNode.Constructor
}

/** The Layout node's setters under the Spacer code's names. */
object NodeProperties {
    @JvmField
    val POLICY: NodeProperty = Layouts.PolicyKey
    @JvmField
    val FRAME: NodeProperty = Layouts.DensityKey
    @JvmField
    val MODIFIER: NodeProperty = Layouts.ModifierKey
    @JvmField
    val KEY_HASH: NodeProperty = Layouts.IdKey
}

object ComposeNode {
    @JvmStatic
    fun set(property: NodeProperty, composer: Composer, value: Any?) = Updater.set(property, composer, value)

    @JvmStatic
    fun updateKeyHash(composer: Composer) = Updater.commitKeyHash(composer)
}
