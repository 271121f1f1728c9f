package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/** Semantics (kind 22): the node is described by the label in k. */
public final class qe0 implements h81 {
    public final byte kind;
    public Object k;

    public qe0(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object receiver) {
        SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, (String) k);
        return ff4.a;
    }
}
