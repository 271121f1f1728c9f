/*
 * Iterable that records every iterator it hands out in a WeakHashMap, so entries drop out once an
 * iterator is no longer referenced.
 */
package unnamed;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class WeakIterable implements Iterable {

    /**
     * Must be set before any call, because iterator, equals, hashCode and toString all create and
     * register an iterator.
     */
    public WeakHashMap iterators;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof WeakIterable)) {
            return false;
        }

        WeakIterable that = (WeakIterable) object;

        this.iterator();
        that.iterator();

        // Any two instances are equal, which agrees with the constant hash of 0 and the "[]" text.
        return true;
    }

    @Override
    public final int hashCode() {
        this.iterator();
        return 0;
    }

    // Every iterator handed out is registered in the weak map.
    @Override
    public final Iterator iterator() {
        TrackedIterator i = new TrackedIterator();
        iterators.put(i, Boolean.FALSE);
        return i;
    }

    @Override
    public final String toString() {
        this.iterator();
        return "[]";
    }
}
