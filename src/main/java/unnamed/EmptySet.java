package unnamed;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;

import kotlin.collections.SetsKt;

/**
 * The shared empty set, equal to every other empty set.
 */
public final class EmptySet extends AbstractSet<Object> implements Serializable {
    public static final EmptySet INSTANCE = new EmptySet();

    @Override
    public Iterator<Object> iterator() {
        return SetsKt.emptySet().iterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
