/*
 * Holds a ListIterator in a final field; FrozenList's shared empty iterator is one of these.
 */
package unnamed;

import java.util.ListIterator;

/** Guava's UnmodifiableListIterator over an ImmutableList. */
public final class FrozenListIterator {
    public final ListIterator iterator;

    public FrozenListIterator(ListIterator iterator) {
        this.iterator = iterator;
    }
}
