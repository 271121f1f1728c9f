/*
 * Each call returns a fresh layout node from Compose UI's node constructor.
 */
package unnamed;

/** Makes a layout node. */
public final class NodeFactory implements Lambda0 {
    @Override
    public Object a() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor().invoke();
    }
}
