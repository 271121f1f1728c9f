package unnamed;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.Modifier;

/** BoxScope, as box content receives it: a(alignment) aligns a child in the box. */
public final class ir {
    public static final ir a = new ir();

    public we2 a(wo alignment) {
        return new we2(BoxScopeInstance.INSTANCE.align(Modifier.Companion, alignment.alignment));
    }
}
