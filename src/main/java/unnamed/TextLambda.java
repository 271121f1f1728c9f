/*
 * Sets two semantics properties on a receiver that must be a SemanticsPropertyReceiver. The kind
 * is not consulted, and first and second must hold Strings or the casts throw.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;

/** Kind 17: the token field's semantics: named by the label in first, described by second. */
public final class TextLambda implements Lambda1 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public TextLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object receiver) {
        SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, (String) first);
        SemanticsPropertiesKt.setStateDescription((SemanticsPropertyReceiver) receiver, (String) second);
        // Returning Unit lets this stand as Kotlin's (T) -> Unit.
        return Unit.INSTANCE;
    }
}
