package unnamed;

import androidx.compose.ui.ComposedModifierKt;

/** materializeModifier. */
public final class kd0 {
    public static Modifier e0(p91 composer, we2 modifier) {
        return new Modifier(ComposedModifierKt.materializeModifier(composer.delegate, modifier.modifier));
    }
}
