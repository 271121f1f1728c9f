/*
 * A builder for a persistent map that accepts only EntryKey keys and EntryValue values. Lookups
 * and removals with other types return the empty result without reaching the base class.
 */
package unnamed;

public final class TypedHashMap extends PersistentMapBuilder
{
    public ComposeFrame cachedView;

    public TypedHashMap(PersistentMapBase other)
    {
        super(other);
    }

    @Override
    public final ComposeFrame build()
    {
        TrieNode keyMap = this.node;
        ComposeFrame built = this.cachedView;
        // A changed root means edits happened since the last build, so a new ownership token is
        // installed and a fresh frame wraps the current node and size; otherwise the cached frame
        // is returned again. cachedView must be set before the first call.
        if (keyMap != built.node)
        {
            ownership = new OwnershipToken((byte) 28);
            built = new ComposeFrame(this.node, size);
        }
        this.cachedView = built;
        return built;
    }

    @Override
    public final boolean containsKey(Object key) {
        if (!(key instanceof EntryKey)) {
            return false;
        }
        return super.containsKey((EntryKey) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof EntryValue)) {
            return false;
        }
        return super.containsValue((EntryValue) value);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof EntryKey)) {
            return null;
        }
        return super.get((EntryKey) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof EntryKey)) {
            return defaultValue;
        }
        return super.getOrDefault((EntryKey) key, (EntryValue) defaultValue);
    }

    @Override
    public final Object remove(Object key) {
        if (!(key instanceof EntryKey)) {
            return null;
        }
        return super.remove((EntryKey) key);
    }
}
