package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** ComposeUiNode's companion, which the layouts check for null. */
public final class x30 {
    public static final ComposeUiNode.Companion b = ComposeUiNode.Companion;
}
