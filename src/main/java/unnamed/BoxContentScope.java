package unnamed;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.Modifier;

/** BoxScope, as box content receives it: align(alignment) aligns a child in the box. */
public final class BoxContentScope {
    public static final BoxContentScope INSTANCE = new BoxContentScope();

    public we2 align(AlignmentValue alignment) {
        return new we2(BoxScopeInstance.INSTANCE.align(Modifier.Companion, alignment.alignment));
    }
}
