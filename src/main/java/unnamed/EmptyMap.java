package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Set;

import kotlin.collections.MapsKt;

/**
 * The shared empty map, equal to every other empty map.
 */
public final class EmptyMap extends AbstractMap implements Serializable {
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return MapsKt.emptyMap().entrySet();
    }
}
