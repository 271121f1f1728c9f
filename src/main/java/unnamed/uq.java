package unnamed;

import androidx.compose.foundation.layout.BoxKt;

/** Box: c is its measure policy for an alignment. */
public final class uq {
    public static m52 c(AlignmentValue alignment, boolean propagateMinConstraints) {
        return new m52(BoxKt.maybeCachedBoxMeasurePolicy(alignment.alignment, propagateMinConstraints));
    }
}
