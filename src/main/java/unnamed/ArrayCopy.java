package unnamed;

import kotlin.collections.ArraysKt;

/** Kotlin's copyInto: source[start, end) into destination at destinationOffset. */
public final class ArrayCopy {
    public static int[] copyInts(int destinationOffset, int start, int end, int[] source, int[] destination) {
        return ArraysKt.copyInto(source, destination, destinationOffset, start, end);
    }

    public static Object[] copyObjects(int destinationOffset, int start, int end, Object[] source, Object[] destination) {
        return ArraysKt.copyInto(source, destination, destinationOffset, start, end);
    }
}
