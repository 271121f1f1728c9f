package unnamed;

import kotlin.collections.ArraysKt;

/** Kotlin's copyInto: source[start, end) into destination at destinationOffset. */
public final class ArrayCopy {
    public static int[] copyInts(int destinationOffset, int start, int end, int[] source, int[] destination) {
        return ArraysKt.copyInto(source, destination, destinationOffset, start, end);
    }

    public static Object[] copyInto(int destinationOffset, int start, int end, Object[] source, Object[] destination) {
        return copyObjects(destinationOffset, start, end, source, destination);
    }

    /** copyInto with its defaults: mask 6 leaves the destination offset and the start at 0, up to end. */
    public static Object[] copyIntoDefaults(int destinationOffset, int end, int defaults, Object[] source, Object[] destination) {
        return copyObjects((defaults & 2) != 0 ? 0 : destinationOffset, 0, end, source, destination);
    }

    public static Object[] copyObjects(int destinationOffset, int start, int end, Object[] source, Object[] destination) {
        return ArraysKt.copyInto(source, destination, destinationOffset, start, end);
    }
}
