/*
 * Maps int keys to objects in two parallel arrays kept sorted by key, so lookups use binary search
 * and index-based access walks keys in ascending order. A removed slot can hold the DELETED
 * marker. While mGarbage is set, size and the index accessors run the helper gc first, so
 * positions count only what it leaves. Capacity grows in steps taken from an ideal allocation
 * size.
 */
package unnamed;

import java.util.Arrays;

public final class SparseObjectArray implements Cloneable
{
    public boolean mGarbage;
    public int[] mKeys;
    public int mSize;
    public Object[] mValues;

    public SparseObjectArray()
    {
        // Round the initial byte size up to the next ideal allocation size.
        int exponent = 4;
        int size;
        // Picks the first value of 2^exponent - 12 that is at least 40 bytes: 4, then 20, then 52
        // at exponent 6, giving a capacity of 52 / 4 = 13 slots.
        while (true)
        {
            size = 40;
            if (exponent >= 32) {
                break;
            }
            size = (1 << exponent) - 12;
            if (40 <= size) {
                break;
            }
            exponent++;
        }
        int capacity = size / 4;
        mKeys = new int[capacity];
        mValues = new Object[capacity];
    }

    @Override
    public final SparseObjectArray clone()
    {
        try
        {
            // super.clone copies fields shallowly, so both arrays are cloned to keep later edits
            // independent; the stored values themselves are still shared.
            SparseObjectArray sparseObjectArray = (SparseObjectArray) super.clone();
            sparseObjectArray.mKeys = mKeys.clone();
            sparseObjectArray.mValues = (Object[]) mValues.clone();
            return sparseObjectArray;
        }
        catch (CloneNotSupportedException cnse)
        {
            // Object.clone throws this only for classes that are not Cloneable, so this path is
            // not reached.
            throw rethrow(cnse);
        }
    }

    public final int keyAt(int i)
    {
        if (mGarbage) SparseArrayHelpers.gc(this);
        if (i >= mSize || i < 0) throw new ArrayIndexOutOfBoundsException();
        return mKeys[i];
    }

    public final void put(int key, Object value)
    {
        int insertIndex;
        int index = ArraySearch.binarySearch(mSize, key, mKeys);
        if (index >= 0)
        {
            mValues[index] = value;
        }
        else
        {
            index = ~index;
            // A missing key whose insertion slot holds a DELETED marker reuses that slot in place,
            // with no shift and no growth.
            if (index < mSize && mValues[index] == SparseArrayHelpers.DELETED)
            {
                mKeys[index] = key;
                mValues[index] = value;
            }
            else
            {
                insertIndex = index;
                // Compaction moves entries, so the insertion point is searched again afterwards.
                if (mGarbage && mSize >= mKeys.length)
                {
                    SparseArrayHelpers.gc(this);
                    insertIndex = ~ArraySearch.binarySearch(mSize, key, mKeys);
                }
                if (mSize >= mKeys.length)
                {
                    // Grow to the next ideal allocation size.
                    int byteSize = (mSize + 1) * 4;
                    for (int exponent = 4; exponent < 32; exponent++)
                    {
                        int idealSize = (1 << exponent) - 12;
                        if (byteSize <= idealSize)
                        {
                            byteSize = idealSize;
                            break;
                        }
                    }
                    int newLength = byteSize / 4;
                    mKeys = Arrays.copyOf(mKeys, newLength);
                    mValues = Arrays.copyOf(mValues, newLength);
                }
                // Moves the entries from insertIndex to the end one place right to open the slot,
                // which keeps the keys sorted.
                if (mSize - insertIndex != 0)
                {
                    ArrayCopy.copyInts(insertIndex + 1, insertIndex, mSize, mKeys, mKeys);
                    ArrayCopy.copyObjects(insertIndex + 1, insertIndex, mSize, mValues, mValues);
                }
                mKeys[insertIndex] = key;
                mValues[insertIndex] = value;
                mSize++;
            }
        }
    }

    public final int size()
    {
        if (mGarbage) SparseArrayHelpers.gc(this);
        return mSize;
    }

    public final Object valueAt(int i)
    {
        if (mGarbage) SparseArrayHelpers.gc(this);
        if (i >= mSize || i < 0) throw new ArrayIndexOutOfBoundsException();
        return mValues[i];
    }

    @Override
    public final String toString()
    {
        if (size() <= 0) return "{}";
        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i = 0; i < mSize; i++)
        {
            if (i > 0) buffer.append(", ");
            buffer.append(keyAt(i));
            buffer.append('=');
            Object value = valueAt(i);
            // A self-reference prints as a label instead of recursing into toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
