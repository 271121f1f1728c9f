package unnamed;

import kotlin.collections.CollectionsKt;

public final class CollectionSizes {
    /**
     * The collection's size, or the default for an iterable that is no collection.
     */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
