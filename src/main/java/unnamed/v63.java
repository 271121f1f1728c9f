/*
 * Holds the shared node setters and alignment constants that the Java layouts pass when they emit
 * a Layout node. F and G pass Compose's setters on unchanged. E and D first unwrap their value, E
 * a uv2's locals and D a we2's modifier, and then call Compose's own setter through set. The
 * alignments wrap values from Compose's Alignment companion in this program's holder types.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * What the Java layouts emit for each node: the Layout node's setters (F measure policy,
 * E composition locals, G compound key hash, D modifier) and the alignments they use.
 */
public final class v63 {
    public static final NodeProperty F = new NodeProperty(ComposeUiNode.Companion.getSetMeasurePolicy());
    /**
     * If the value is not a uv2, the update throws ClassCastException when it is applied to the
     * node. D has the same rule for we2.
     */
    public static final NodeProperty E = new NodeProperty((node, locals) -> set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), node, ((uv2) locals).locals));
    public static final NodeProperty G = new NodeProperty(ComposeUiNode.Companion.getSetCompositeKeyHash());
    public static final NodeProperty D = new NodeProperty((node, modifier) -> set(ComposeUiNode.Companion.getSetModifier(), node, ((we2) modifier).modifier));
    public static final vo u = new vo(Alignment.Companion.getCenterVertically());
    public static final uo w = new uo(Alignment.Companion.getStart());
    public static final uo x = new uo(Alignment.Companion.getCenterHorizontally());
    public static final AlignmentValue k = new AlignmentValue(Alignment.Companion.getTopStart());
    public static final AlignmentValue l = new AlignmentValue(Alignment.Companion.getTopCenter());
    public static final AlignmentValue m = new AlignmentValue(Alignment.Companion.getTopEnd());
    public static final AlignmentValue n = new AlignmentValue(Alignment.Companion.getCenterStart());
    public static final AlignmentValue o = new AlignmentValue(Alignment.Companion.getCenter());

    /**
     * Calls a Compose setter with the node and the value, and casts its return to Unit.
     */
    private static Unit set(Function2 setter, Object node, Object value) {
        return (Unit) setter.invoke(node, value);
    }
}
