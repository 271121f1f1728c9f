package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

/** The current composition locals, as a node takes them. */
open class uv2(@JvmField val locals: CompositionLocalMap)

/** The composition locals. */
class PersistentCompositionLocalMap(locals: CompositionLocalMap) : uv2(locals)

/**
 * The composition locals as FeedComposables names them; a frame a TypedHashMap builds holds its
 * trie node and size instead, over no real locals.
 */
class ComposeFrame(locals: CompositionLocalMap) : uv2(locals) {
    @JvmField var node: TrieNode? = null
    @JvmField var size = 0

    constructor(node: TrieNode, size: Int) : this(CompositionLocalMap.Empty) {
        this.node = node
        this.size = size
    }
}

/** Box, Row and Column measure policies. */
open class m52(policy: MeasurePolicy) : MeasurePolicy by policy
open class bf3(policy: MeasurePolicy) : MeasurePolicy by policy
open class t00(policy: MeasurePolicy) : MeasurePolicy by policy

/** Alignment.Vertical, Alignment.Horizontal and Alignment. */
open class vo(@JvmField val alignment: Alignment.Vertical)
open class uo(@JvmField val alignment: Alignment.Horizontal)
open class AlignmentValue(@JvmField val alignment: Alignment)

/** Arrangement.Horizontal; the composer's empty marker shares the type. */
interface oh

/** Arrangement.Vertical. */
interface VerticalArrangement

/** An arrangement for rows and columns: new qh(space, true, alignment) is Arrangement.spacedBy(space). */
open class qh(@JvmField val arrangement: Any) : oh, VerticalArrangement {
    constructor(space: Float, rtlMirrored: Boolean, alignment: Any?) : this(Arrangement.spacedBy(space.dp))
}

/** Arrangement.Start and Arrangement.Top. */
object th {
    @JvmField val a: oh = qh(Arrangement.Start)
    @JvmField val b: VerticalArrangement = qh(Arrangement.Top)
}
