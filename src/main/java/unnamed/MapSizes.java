package unnamed;

import kotlin.collections.MapsKt;

/** The capacity a hash map needs for that many entries. */
public final class MapSizes {
    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
