package unnamed;

import com.google.common.collect.ImmutableMap;

/** Guava's ImmutableMap. */
public class FrozenMap {
    public final ImmutableMap map;

    public FrozenMap(ImmutableMap map) {
        this.map = map;
    }

    public Object get(Object key) {
        return map.get(key);
    }
}
