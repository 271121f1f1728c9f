package unnamed;

import java.util.AbstractMap;
import java.util.Set;

/**
 * kotlinx.collections.immutable's PersistentHashMapBuilder: the trie node it edits, its size, and
 * its ownership token; the typed lookups read the node, and a removal gives the builder a new node.
 */
public abstract class PersistentMapBuilder extends AbstractMap {
    public TrieNode node;
    public int size;
    public OwnershipToken ownership;

    public PersistentMapBuilder(PersistentMapBase base) {
        this.node = base.node;
        this.size = base.size;
        this.ownership = new OwnershipToken((byte) 28);
    }

    public abstract ComposeFrame build();

    public boolean containsKey(EntryKey key) {
        return node.entries.containsKey(key);
    }

    public boolean containsValue(EntryValue value) {
        return node.entries.containsValue(value);
    }

    public Object get(EntryKey key) {
        return node.entries.get(key);
    }

    public Object getOrDefault(EntryKey key, EntryValue defaultValue) {
        return node.entries.getOrDefault(key, defaultValue);
    }

    public Object remove(EntryKey key) {
        Object old = node.entries.get(key);
        if (node.entries.containsKey(key)) {
            node = node.without(key);
            size = node.entries.size();
        }
        return old;
    }

    @Override
    public Set entrySet() {
        return java.util.Collections.unmodifiableMap(node.entries).entrySet();
    }
}
