/*
 * Wraps Compose's Column measure policy, built from a vertical arrangement and a horizontal
 * alignment, in a t00 for the Java layouts.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;

/** Column: a is its remembered measure policy. */
public final class r00 {
    public static t00 a(VerticalArrangement arrangement, uo alignment, p91 composer, int changed) {
        // The arrangement must be a qh, since its wrapped arrangement is cast to
        // Arrangement.Vertical; any other type fails the cast.
        t00 policy = new t00(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) ((qh) arrangement).arrangement, alignment.alignment, composer.delegate, 0));
        composer.sync();
        return policy;
    }
}
