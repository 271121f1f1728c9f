/*
 * Wraps a Guava ImmutableMap and offers lookups through get.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;
import java.util.Map;

/** Guava's ImmutableMap. */
public class FrozenMap {
    public final ImmutableMap map;

    public FrozenMap(ImmutableMap map) {
        this.map = map;
    }

    /**
     * ImmutableMap.copyOf throws NullPointerException on a null key or value.
     */
    public static FrozenMap copyOf(Map map) {
        return new FrozenMap(ImmutableMap.copyOf(map));
    }

    /**
     * An absent key gives null.
     */
    public Object get(Object key) {
        return map.get(key);
    }
}
