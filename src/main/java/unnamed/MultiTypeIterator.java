/*
 * Iterates one of several sources chosen by the kind byte: a read-only list, an object array, a
 * counted array walked backwards, a sparse array by position, byte, int, long and short arrays
 * returned inside ByteValue, UIntValue, ULongValue and UShortValue wrappers, or a ViewGroup's
 * children. Each call switches on kind and casts source to the matching type, so source must hold
 * that type before hasNext or next runs. Only the ViewGroup kind supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.markers.KMappedMarker;

public class MultiTypeIterator implements Iterator, KMappedMarker {
    /**
     * Position of the next element for the forward kinds; for kind 2 it counts the elements still
     * left instead and runs down to 0.
     */
    public int index;
    public final byte kind;
    public Object source;  // an AbstractList, an array, a CountedArray, a SparseObjectArray or a ViewGroup, depending on kind

    public MultiTypeIterator(AbstractList source) {
        this.kind = 0;
        this.source = source;
    }

    /**
     * Leaves source null, so the caller must assign source, and for kind 2 a starting index,
     * before iterating.
     */
    public MultiTypeIterator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return index < ((AbstractList) source).size();
            case 1:
                return index < ((Object[]) source).length;
            case 2:
                // Kind 2 ends when index reaches 0, not at an upper bound.
                return index > 0;
            case 3:
                return index < ((SparseObjectArray) source).size();
            case 4:
                return index < ((byte[]) source).length;
            case 5:
                return index < ((int[]) source).length;
            case 6:
                return index < ((long[]) source).length;
            case 7:
                return index < ((short[]) source).length;
            default:
                return index < ((ViewGroup) source).getChildCount();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                // Kind 0 checks bounds first, so an exhausted iterator fails through
                // Preconditions.failNoSuchElement rather than through the list's own get.
                if (hasNext()) {
                    return ((AbstractList) source).get(index++);
                }
                Preconditions.failNoSuchElement();
                return null;
            case 1:
                try {
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The post-increment already ran before the exception, so this restores index
                    // and a failed next leaves the position unchanged.
                    index--;
                    Preconditions.failNoSuchElement(e.getMessage());
                }
                return null;
            case 2:
                // Reads elements[count - index] and then decrements. With count = 5 and index = 3 it
                // returns elements[2] and leaves index at 2. There is no hasNext() check here.
                return ((CountedArray) source).elements[((CountedArray) source).count - index--];
            case 3:
                // No bounds check here; valueAt receives whatever index holds.
                return ((SparseObjectArray) source).valueAt(index++);
            case 4: {
                int current = index;
                byte[] values = (byte[]) source;
                // Each primitive kind reads the element, advances index and returns it in a fresh
                // wrapper. Past the end it passes the index as text to
                // Preconditions.failNoSuchElement, for example "3" for a three-element array.
                if (current < values.length) {
                    index = current + 1;
                    byte element = values[current];
                    ByteValue boxed = new ByteValue();
                    boxed.value = element;
                    // The store of boxed.value is ordered before the reference is returned.
                    VarHandle.storeStoreFence();
                    return boxed;
                }
                Preconditions.failNoSuchElement(String.valueOf(current));
                return null;
            }
            case 5: {
                int current = index;
                int[] values = (int[]) source;
                if (current < values.length) {
                    index = current + 1;
                    int element = values[current];
                    UIntValue boxed = new UIntValue();
                    boxed.value = element;
                    VarHandle.storeStoreFence();
                    return boxed;
                }
                Preconditions.failNoSuchElement(String.valueOf(current));
                return null;
            }
            case 6: {
                int current = index;
                long[] values = (long[]) source;
                if (current < values.length) {
                    index = current + 1;
                    long element = values[current];
                    ULongValue boxed = new ULongValue();
                    boxed.value = element;
                    VarHandle.storeStoreFence();
                    return boxed;
                }
                Preconditions.failNoSuchElement(String.valueOf(current));
                return null;
            }
            case 7: {
                int current = index;
                short[] values = (short[]) source;
                if (current < values.length) {
                    index = current + 1;
                    short element = values[current];
                    UShortValue boxed = new UShortValue();
                    boxed.value = element;
                    VarHandle.storeStoreFence();
                    return boxed;
                }
                Preconditions.failNoSuchElement(String.valueOf(current));
                return null;
            }
            default:
                View child = ((ViewGroup) source).getChildAt(index++);
                // getChildAt returns null for an out-of-range index, so running past the last
                // child throws IndexOutOfBoundsException; index has still been advanced.
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                return child;
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                // Every non-ViewGroup kind rejects remove with the same read-only message.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 7:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Removes the child that next last returned and steps index back, so the child that
            // shifted into that slot comes next. After next returned child 2, index is 3; remove
            // deletes child 2 and sets index to 2.
            default:
                ((ViewGroup) source).removeViewAt(--index);
        }
    }
}
