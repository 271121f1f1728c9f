/*
 * A read-only Collection over a Guava ImmutableList: size and iteration come from the list, and
 * AbstractCollection builds contains and toArray on them, while its add throws
 * UnsupportedOperationException.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

/** Guava's ImmutableList. */
public class FrozenList extends AbstractCollection {
    /**
     * One iterator over the empty list, shared by every caller.
     */
    public static final FrozenListIterator emptyIterator = new FrozenListIterator(ImmutableList.of().listIterator());
    public final ImmutableList list;

    public FrozenList(ImmutableList list) {
        this.list = list;
    }

    /**
     * Guava's copyOf throws NullPointerException if any element is null.
     */
    public static FrozenList copyOf(Collection elements) {
        return new FrozenList(ImmutableList.copyOf(elements));
    }

    /**
     * The index may run from 0 to size; anything outside that throws IndexOutOfBoundsException.
     */
    public ListIterator listIterator(int index) {
        return list.listIterator(index);
    }

    @Override
    public Iterator iterator() {
        return list.iterator();
    }

    @Override
    public int size() {
        return list.size();
    }
}
