package unnamed;

import java.util.Collection;

/** Guava's ImmutableMultimap: the map of keys to their values, and its size. */
public abstract class BaseMultimap {
    public final FrozenMap map;
    public final int size;

    public BaseMultimap(FrozenMap map, int size) {
        this.map = map;
        this.size = size;
    }

    public abstract Collection valuesFor(Object key);
}
