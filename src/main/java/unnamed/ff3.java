package unnamed;

import androidx.compose.foundation.layout.SpacerKt;

/** Spacer. */
public final class ff3 {
    public static void a(p91 composer, we2 modifier) {
        SpacerKt.Spacer(modifier, composer.delegate, 0);
        composer.sync();
    }
}
