package unnamed;

import kotlin.collections.MapsKt;

/** Kotlin's map helpers under their short names. */
public final class j42 {
    /** The capacity a hash map needs for size entries. */
    public static int s0(int size) {
        return MapsKt.mapCapacity(size);
    }

    /** A read-only copy of the map. */
    public static java.util.Map w0(java.util.Map map) {
        return MapsKt.toMap(map);
    }
}
