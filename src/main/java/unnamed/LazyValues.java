package unnamed;

import kotlin.LazyKt;

public final class LazyValues {
    /**
     * A lazy value that is already there.
     */
    public static LazyValue of(Object value) {
        return new LazyValue(LazyKt.lazyOf(value));
    }
}
