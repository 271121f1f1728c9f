package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The iterator WeakIterable hands out: the map it walks holds no entries. */
public final class TrackedIterator implements Iterator {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
