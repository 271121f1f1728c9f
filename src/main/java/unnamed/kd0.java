package unnamed;

import androidx.compose.ui.ComposedModifierKt;
import kotlinx.serialization.encoding.Encoder;

/**
 * materializeModifier (e0); Dialog (c). An instance is kotlinx.serialization's Encoder: A encodes an
 * inline value's content, K a short; T is the class a descriptor names.
 */
public class kd0 {
    public Encoder encoder;

    public kd0() {
    }

    public kd0(Encoder encoder) {
        this.encoder = encoder;
    }

    public kd0 A(DescriptorWrapper descriptor) {
        return new kd0(encoder.encodeInline(descriptor.descriptor));
    }

    public void K(short value) {
        encoder.encodeShort(value);
    }

    /** The class named by the descriptor's serial name; a nested class is tried from the last dot in. */
    public static Class T(DescriptorWrapper descriptor) {
        String name = descriptor.serialName().replace("?", "");
        while (true) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0) {
                    throw new IllegalArgumentException("Cannot find class with name \"" + descriptor.serialName() + "\". Ensure that the serialName for this argument is the default fully qualified name");
                }
                name = name.substring(0, dot) + '$' + name.substring(dot + 1);
            }
        }
    }

    public static Modifier e0(p91 composer, we2 modifier) {
        return new Modifier(ComposedModifierKt.materializeModifier(composer.delegate, modifier.modifier));
    }

    public static void c(Lambda0 onDismiss, DialogOptions properties, d30 content, p91 composer, int changed) {
        PlayerViews.dialog(onDismiss, properties, content, composer);
    }
}
