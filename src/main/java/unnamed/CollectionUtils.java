package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    /** Whether a packed text range is empty. */
    public static boolean isEmpty(long range) {
        return Axis.isCollapsed(range);
    }

    public static Set toSet(Iterable elements) {
        return CollectionsKt.toSet(elements);
    }

    public static List take(Iterable elements, int count) {
        return CollectionsKt.take(elements, count);
    }

    public static List sorted(Iterable elements, Comparator comparator) {
        return CollectionsKt.sortedWith(elements, comparator);
    }

    /**
     * The elements in rows of size, the last row holding what is left.
     */
    public static ArrayList chunked(Iterable elements, int size) {
        return new ArrayList(CollectionsKt.chunked(elements, size));
    }

    public static Object single(List elements) {
        return CollectionsKt.single(elements);
    }

    /**
     * joinToString with Kotlin's defaults: a set bit of mask drops the argument at that place, bit 0
     * for the separator ", ", bits 1 and 2 for an empty prefix and postfix, bit 5 for no transform.
     * No limit applies.
     */
    public static String joinToString(Iterable elements, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(elements, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static String join(Iterable elements, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return joinToString(elements, separator, prefix, postfix, transform, mask);
    }

    public static IterableSequence asSequence(List elements) {
        return new IterableSequence(elements);
    }
}
