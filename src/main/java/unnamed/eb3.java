package unnamed;

import androidx.compose.runtime.Composer;

import java.util.Objects;

/** Updater: r sets a node property when its value changed; q is a step the real update block has not. */
public final class eb3 {
    public static void r(qb property, p91 composer, Object value) {
        Composer delegate = composer.delegate;
        if (delegate.getInserting() || !Objects.equals(delegate.rememberedValue(), value)) {
            delegate.updateRememberedValue(value);
            delegate.apply(value, property.setter);
        }
    }

    public static void q(p91 composer) {
    }
}
