package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The container's pending store: the flag SettingsCallbacks kind 0 was last handed. */
class DB_Updates {
    val pending = MutableStateFlow(false)

    suspend fun update(flag: Boolean) {
        pending.value = flag
    }
}
