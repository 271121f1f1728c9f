package unnamed

import java.lang.ref.WeakReference

/** Compose's SaveableStateHolder: the registries by key, and the saved states by key. */
class SaveableStates {
    @JvmField
    val registries = KeyedMap()
    @JvmField
    val savedStates = HashMap<Any?, Any?>()
}

/** Values by key. */
class KeyedMap {
    @JvmField
    val entries = HashMap<Any?, Any?>()

    fun lookup(key: Any?) = entries[key]
}

/** A weak reference to the saveable state holder. */
class WeakRefHolder(@JvmField val ref: WeakReference<SaveableStates>)
