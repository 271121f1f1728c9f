/*
 * Multimap whose values are frozen lists held in a frozen map; a key with no entry yields the
 * shared empty list, never null.
 */
package unnamed;

import java.util.Collection;

public class CollectionMapAdapter extends BaseMultimap {
    @Override
    public final Collection valuesFor(Object key) {
        FrozenList values = (FrozenList) this.map.get(key);
        if (values == null) {
            FrozenListIterator emptyIterator = FrozenList.emptyIterator;
            values = ArrayFrozenList.empty;
        }
        return values;
    }

    public CollectionMapAdapter(FrozenMap map, int size) {
        super(map, size);
    }
}
