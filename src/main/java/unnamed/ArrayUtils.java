package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Kotlin's array functions under the name Java calls them by. */
public final class ArrayUtils {
    public static List filterNotNull(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }

    public static void fill(Object[] array, Object value) {
        ArraysKt.fill(array, value, 0, array.length);
    }

    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }
}
