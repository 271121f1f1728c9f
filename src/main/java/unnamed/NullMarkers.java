package unnamed;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/** kotlinx.coroutines' marker of a flow value not yet seen. */
public final class NullMarkers {
    public static final Object NONE = NullSurrogateKt.NULL;
}
