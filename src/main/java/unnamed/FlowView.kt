package unnamed

import androidx.datastore.preferences.core.Preferences
import biz.elvavo.kpodder.api.ServerConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One view of the settings store, picked by kind: 0 the saved server (null before sign-in), 1 the
 * download and cleanup settings, 2 the time verbose logging ends, 3 whether notifications were
 * asked for. [first] is the store's data.
 */
class FlowView<T>(@JvmField val kind: Byte) : Flow<T> {
    lateinit var first: Flow<Preferences>

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        first.collect { preferences -> collector.emit(valueOf(preferences) as T) }
    }

    private fun valueOf(preferences: Preferences): Any? = when (kind.toInt()) {
        0 -> preferences[SettingsRepository.serverUrlKey]?.let { ServerConfig(it, preferences[SettingsRepository.tokenKey] ?: "") }
        1 -> SettingsRepository.readSettings(preferences)
        2 -> preferences[SettingsRepository.verboseUntilKey] ?: 0L
        else -> preferences[SettingsRepository.notificationsAskedKey] ?: false
    }
}
