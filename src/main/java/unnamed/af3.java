/*
 * Wraps Compose's rowMeasurePolicy in bf3, after unwrapping the arrangement, which must be a qh,
 * and the alignment.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;

/** Row: a is its remembered measure policy. */
public final class af3 {
    public static bf3 a(oh arrangement, vo alignment, p91 composer, int changed) {
        bf3 policy = new bf3(RowKt.rowMeasurePolicy((Arrangement.Horizontal) ((qh) arrangement).arrangement, alignment.alignment, composer.delegate, 0));
        // sync runs after the delegate call; 0 goes in place of changed.
        composer.sync();
        return policy;
    }
}
