package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSubtree
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Compose's ModifierNodeElement over a NodeState. */
abstract class ModifierNodeElement : androidx.compose.ui.node.ModifierNodeElement<NodeState>()

/** Compose's Modifier.Node, with its semantics configuration. */
abstract class NodeState : Modifier.Node() {
    @JvmField
    var config: SemanticsConfig? = null

    /** A layout node's idle layout state. */
    object Idle
}

/** What a KeyNode is keyed on. */
interface Key

/** A node over a key: a new key invalidates the node's subtree. */
class KeyNode : NodeState() {
    @JvmField
    var key: Key? = null

    fun invalidate() = invalidateSubtree()
}

/** Compose's ModifierNodeElement over a NodeBase. */
abstract class ElementBase : androidx.compose.ui.node.ModifierNodeElement<NodeBase>()

abstract class NodeBase : Modifier.Node()

/** A value as a color node reads it. */
class ColorSpec(@JvmField val value: Float)

/** A node that holds its color. */
class ColorNode : NodeBase() {
    @JvmField
    var color: ColorSpec? = null
}

/** Compose's ModifierNodeElement over an ElementNode, made by createState. */
abstract class NodeElement : androidx.compose.ui.node.ModifierNodeElement<ElementNode>() {
    abstract fun createState(): ElementNode

    override fun create() = createState()
}

abstract class ElementNode : Modifier.Node()

/** Gives a semantics configuration. */
interface ConfigurationSource {
    fun buildOptions(): NodeConfig
}

/** A semantics configuration: whether it merges its descendants' and clears them. */
class NodeConfig {
    @JvmField
    var mergeDescendants = false
    @JvmField
    var clearChildren = false
}

/**
 * Compose's semantics node: source writes its properties. Made without them it is the ripple node
 * Config makes: its interaction scope, whether bounded, its radius and its color producer ref.
 */
class ConfigNode(
    @JvmField val mergeDescendants: Boolean,
    @JvmField val clearChildren: Boolean,
    @JvmField var source: QueryRunner?,
) : ElementNode(), SemanticsModifierNode, FactoryNode {
    constructor() : this(false, false, null)

    @JvmField var scope: SettingsState? = null
    @JvmField var enabled = false
    @JvmField var ratio = 0f
    @JvmField var ref: KindedRef? = null

    override val shouldMergeDescendantSemantics get() = mergeDescendants
    override val shouldClearDescendantSemantics get() = clearChildren

    override fun SemanticsPropertyReceiver.applySemantics() {
        source?.invoke(this)
    }
}

/** Compose's IndicationNodeFactory: the node that draws the indication for an interaction scope. */
interface IndicationFactory {
    fun create(scope: SettingsState): FactoryNode
}

/** A node an indication factory makes. */
interface FactoryNode

/** Lambdas by kind over their owner. */
class KindedRef(@JvmField val kind: Byte, @JvmField val flag: Boolean) {
    @JvmField
    var owner: Any? = null
}

object Dimensions {
    /** Dp equality. */
    @JvmStatic
    fun areEqual(first: Float, second: Float) = first.compareTo(second) == 0
}

object PackedValues {
    @JvmStatic
    fun areEqual(first: Long, second: Long) = first == second
}

/** A class constant of the colors, read for the class's initialization. */
object Colors {
    @JvmField
    val sentinel = 0
}

/** Compose's ModifierNodeElement over a ve2, made by createNode and updated by updateNode. */
abstract class DelegatingNodeElement : androidx.compose.ui.node.ModifierNodeElement<ve2>() {
    abstract fun createNode(): ve2

    abstract fun updateNode(node: ve2)

    override fun create() = createNode()

    override fun update(node: ve2) = updateNode(node)
}

/** Compose's DelegatingNode. */
abstract class ve2 : DelegatingNode()

/** A node over a callback z that hands pointer input to its delegate B. */
class j04 : ve2() {
    @JvmField
    var z: Lambda0? = null
    @JvmField
    var B: PointerInputNode? = null

    fun U0(node: PointerInputNode) = delegate(node)
}

/** A pointer-input node over two keys and its handler. */
class PointerInputNode(@JvmField val key1: Any?, @JvmField val key2: Any?, @JvmField val handler: PointerInputHandler) : Modifier.Node()

/** The pointer-input handler lambdas by kind, over node b. */
class PointerInputHandler(@JvmField val kind: Byte) {
    @JvmField
    var b: j04? = null
}

/** Compose's PointerEvent. */
class u03(@JvmField val event: PointerEvent) {
    /** The event's changes. */
    @JvmField
    val a = event.changes.map(::b13)
}

/** The empty pointer event. */
object PointerEventValues {
    @JvmField
    val empty = u03(PointerEvent(emptyList()))
}

/** Compose's IndicationNodeFactory: a(source) makes the node that draws the indication. */
interface IndicationNodeFactory {
    fun a(source: rh2): IndicationNode
}

abstract class IndicationNode : Modifier.Node()

/** The debug indication's node, over its interaction source x. */
class DebugIndicationNode : IndicationNode() {
    @JvmField
    var x: rh2? = null
}
