package unnamed

/** A persistent map's trie node: its entries, and a copy without a key. */
class TrieNode(@JvmField val entries: Map<Any?, Any?>) {
    fun without(key: Any?) = TrieNode(entries - key)
}

/** A persistent map: its root node and size. */
open class PersistentMapBase(@JvmField val node: TrieNode, @JvmField val size: Int)

/** The ownership token of a builder's edits, by kind. */
class OwnershipToken(@JvmField val kind: Byte)

/** A composition-local key and value, as the map holds them. */
interface EntryKey

interface EntryValue
