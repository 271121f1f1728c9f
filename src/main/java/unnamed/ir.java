package unnamed;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.Modifier;

/** The box scope: a(alignment) places a child of a box. */
public class ir {
    public static final ir a = new ir();

    public we2 a(wo alignment) {
        return new we2(BoxScopeInstance.INSTANCE.align(Modifier.Companion, alignment.alignment));
    }
}
