package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;

/** Semantics blocks: kinds 11 to 15 describe the node with the label in first, kind 21 marks a heading. */
public final class SemanticsLambda implements QueryRunner {
    public final byte kind;
    public Object first;

    public SemanticsLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object receiver) {
        if (kind == 21) {
            SemanticsPropertiesKt.heading((SemanticsPropertyReceiver) receiver);
        } else {
            SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, (String) first);
        }
        return Unit.INSTANCE;
    }
}
