package unnamed;

import kotlin.collections.CollectionsKt;

/** The size of a collection, or the default for other iterables. */
public final class CollectionSizes {
    public static int sizeOrDefault(Iterable elements, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(elements, defaultSize);
    }
}
