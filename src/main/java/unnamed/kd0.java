package unnamed;

import androidx.compose.ui.ComposedModifierKt;

/** materializeModifier (e0); Dialog (c). */
public final class kd0 {
    public static Modifier e0(p91 composer, we2 modifier) {
        return new Modifier(ComposedModifierKt.materializeModifier(composer.delegate, modifier.modifier));
    }

    public static void c(f81 onDismiss, uj0 properties, d30 content, p91 composer, int changed) {
        PlayerViews.dialog(onDismiss, properties, content, composer);
    }
}
