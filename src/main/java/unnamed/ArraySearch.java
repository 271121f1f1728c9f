package unnamed;

import java.util.Arrays;

/** Binary search over the first size keys: the index, or the complement of the insertion point. */
public final class ArraySearch {
    public static int binarySearch(int size, int key, int[] keys) {
        return Arrays.binarySearch(keys, 0, size, key);
    }
}
