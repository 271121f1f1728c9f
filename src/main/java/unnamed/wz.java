package unnamed;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection helpers under their short names. */
public final class wz {
    /** The size of elements when it is a collection, else defaultSize. */
    public static int m0(Iterable elements, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(elements, defaultSize);
    }
}
