package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.AbstractCollection;
import java.util.Iterator;

/** Guava's ImmutableList. */
public class FrozenList extends AbstractCollection {
    public static final FrozenListIterator emptyIterator = new FrozenListIterator(ImmutableList.of().listIterator());
    public final ImmutableList list;

    public FrozenList(ImmutableList list) {
        this.list = list;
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
