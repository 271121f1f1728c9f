package unnamed;

import kotlin.collections.MapsKt;

/** Kotlin's map helpers under their short names. */
public final class j42 {
    /** The capacity a hash map needs for size entries. */
    public static int s0(int size) {
        return MapsKt.mapCapacity(size);
    }
}
