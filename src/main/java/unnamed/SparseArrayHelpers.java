/*
 * Compacts a sparse array in place: each live key and value slides left over DELETED slots,
 * keeping order, then the size drops to the live count, e.g. [a, DELETED, b] becomes [a, b] with
 * size 2.
 */
package unnamed;

/** SparseArrayCompat's deleted-slot marker, and the compaction that drops deleted slots. */
public final class SparseArrayHelpers {
    public static final Object DELETED = new Object();

    public static void gc(SparseObjectArray array) {
        int kept = 0;
        for (int i = 0; i < array.mSize; i++) {
            Object value = array.mValues[i];
            if (value != DELETED) {
                if (i != kept) {
                    array.mKeys[kept] = array.mKeys[i];
                    array.mValues[kept] = value;
                    // Clears the vacated slot so nothing past the new size still refers to a
                    // value.
                    array.mValues[i] = null;
                }
                kept++;
            }
        }
        array.mGarbage = false;
        array.mSize = kept;
    }
}
