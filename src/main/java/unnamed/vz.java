package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection helpers: sortedWith and getOrNull. */
public final class vz {
    /** The elements as a list sorted by comparator. */
    public static List P0(Iterable elements, Comparator comparator) {
        return CollectionsKt.sortedWith(elements, comparator);
    }

    public static Object B0(int index, List elements) {
        return CollectionsKt.getOrNull(elements, index);
    }
}
