/*
 * Reads and writes the app's settings in a Preferences DataStore, keyed by the constants in the
 * companion object. Every write is one store.edit, so values read and written inside it change
 * together. readSettings and writeSettings convert the download and cleanup group in both
 * directions and must stay in step key for key. saveServer also adds the token to the logger's
 * masks before storing it.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import biz.elvavo.kpodder.api.ServerConfig
import java.util.LinkedHashSet
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The app's settings in one Preferences DataStore; the views are [FlowView]s over its data. */
class SettingsRepository {
    lateinit var store: DataStore<Preferences>
    /**
     * firstView backs currentServer and secondView backs settings; thirdView and fourthView are
     * not read in this class.
     */
    lateinit var firstView: Flow<ServerConfig?>
    lateinit var secondView: Flow<CleanupSettings>
    lateinit var thirdView: Flow<Long>
    lateinit var fourthView: Flow<Boolean>

    /** The download and cleanup settings, as the download and cleanup workers read them. */
    val settings: Flow<CleanupSettings>
        get() = secondView

    /** The saved server, or null before the first sign-in. */
    suspend fun currentServer(): ServerConfig? = firstView.first()

    /**
     * Returns the stored device id, or creates one in a store edit. The edit keeps an id another
     * caller stored first, so every caller gets the same one.
     */
    suspend fun deviceId(): String {
        // The fast path reads once and skips the edit when an id already exists.
        val preferences = store.data.first()
        val existingId = preferences[deviceIdKey]
        if (existingId != null) {
            return existingId
        }
        // Assigned inside the edit, so it holds the id only after edit returns.
        var generatedId = ""
        store.edit { edited ->
            generatedId = edited[deviceIdKey] ?: UUID.randomUUID().toString().also { edited[deviceIdKey] = it }
        }
        return generatedId
    }

    /** Applies a change to the download and cleanup settings in one store edit. */
    suspend fun updateSettings(change: (CleanupSettings) -> CleanupSettings) {
        // change receives the settings as read inside this edit, so no other edit can land between
        // the read and the write.
        store.edit { preferences -> writeSettings(preferences, change(readSettings(preferences))) }
    }

    /** Remembers that the app asked for the notification permission. */
    suspend fun markNotificationsAsked() {
        store.edit { preferences -> preferences[notificationsAskedKey] = true }
    }

    suspend fun saveServer(server: ServerConfig) {
        val value = server.token
        val logger = Logs.logger
        if (logger != null) {
            val masks = logger.masks
            // Register the value so the logger masks it.
            synchronized(masks) {
                // A blank token is not added to the masks, but it is still stored below.
                if (value.isNotBlank()) {
                    // Adding through a set drops duplicates: with masks ["ab"] and token "abc",
                    // the list becomes ["abc", "ab"].
                    val values = masks.values + value
                    // Longest first, so a value that contains another is masked whole.
                    masks.values = LinkedHashSet(values).toList().sortedByDescending { it.length }
                }
            }
        }
        // URL and token are written in one edit, so they change together.
        store.edit { preferences ->
            preferences[serverUrlKey] = server.baseUrl
            preferences[tokenKey] = server.token
        }
    }

    suspend fun saveVerboseLoggingUntil(timestamp: Long) {
        store.edit { preferences -> preferences[verboseUntilKey] = timestamp }
    }

    companion object {
        /**
         * These strings are the stored key names; renaming one leaves the value saved under the
         * old name unread.
         */
        @JvmField
        val serverUrlKey = stringPreferencesKey("server_url")
        @JvmField
        val tokenKey = stringPreferencesKey("token")
        @JvmField
        val deviceIdKey = stringPreferencesKey("device_id")

        @JvmField
        val downloadsAutomaticKey = booleanPreferencesKey("downloads_automatic")
        @JvmField
        val downloadsAutomaticDownloadsKey = booleanPreferencesKey("downloads_automatic_downloads")
        @JvmField
        val downloadsOnlyWhileChargingKey = booleanPreferencesKey("downloads_only_while_charging")
        @JvmField
        val downloadsRunEveryHoursKey = intPreferencesKey("downloads_run_every_hours")
        @JvmField
        val downloadsMobileDataKey = booleanPreferencesKey("downloads_mobile_data")
        @JvmField
        val downloadsEpisodesPerShowKey = intPreferencesKey("downloads_episodes_per_show")
        @JvmField
        val downloadsContinueWatchingKey = booleanPreferencesKey("downloads_continue_watching")

        @JvmField
        val cleanupDeleteWhenSeenKey = booleanPreferencesKey("cleanup_delete_when_seen")
        @JvmField
        val cleanupDeleteAfterDaysKey = intPreferencesKey("cleanup_delete_after_days")
        @JvmField
        val cleanupStorageLimitGbKey = intPreferencesKey("cleanup_storage_limit_gb")

        @JvmField
        val notifyDoneKey = booleanPreferencesKey("notify_done")
        @JvmField
        val storageLocationKey = stringPreferencesKey("storage_location")

        @JvmField
        val verboseUntilKey = longPreferencesKey("verbose_until")
        @JvmField
        val notificationsAskedKey = booleanPreferencesKey("notifications_asked")

        /** Unset keys read as the defaults; a null setting is stored as an absent key. */
        fun readSettings(preferences: Preferences) = CleanupSettings(
            preferences[downloadsAutomaticKey] ?: true,
            preferences[downloadsRunEveryHoursKey],
            preferences[downloadsAutomaticDownloadsKey] ?: true,
            preferences[downloadsOnlyWhileChargingKey] ?: false,
            preferences[downloadsMobileDataKey] ?: false,
            preferences[downloadsEpisodesPerShowKey] ?: 3,
            preferences[downloadsContinueWatchingKey] ?: true,
            preferences[cleanupDeleteWhenSeenKey] ?: true,
            preferences[cleanupDeleteAfterDaysKey],
            preferences[cleanupStorageLimitGbKey],
            preferences[notifyDoneKey] ?: true,
            preferences[storageLocationKey],
        )

        /**
         * Mirrors readSettings. Nullable fields go through setOrRemove, so null is stored as an
         * absent key and reads back as null. Every non-null field is written even when it equals
         * its default, so the stored value, not the default in readSettings, is what gets read
         * back.
         */
        fun writeSettings(preferences: MutablePreferences, settings: CleanupSettings) {
            preferences[downloadsAutomaticKey] = settings.autoUpdate
            preferences.setOrRemove(downloadsRunEveryHoursKey, settings.updateInterval)
            preferences[downloadsAutomaticDownloadsKey] = settings.autoDownload
            preferences[downloadsOnlyWhileChargingKey] = settings.onlyCharging
            preferences[downloadsMobileDataKey] = settings.mobileData
            preferences[downloadsEpisodesPerShowKey] = settings.episodesPerShow
            preferences[downloadsContinueWatchingKey] = settings.continueDownloads
            preferences[cleanupDeleteWhenSeenKey] = settings.deleteWhenSeen
            preferences.setOrRemove(cleanupDeleteAfterDaysKey, settings.deleteAfter)
            preferences.setOrRemove(cleanupStorageLimitGbKey, settings.storageLimitGb)
            preferences[notifyDoneKey] = settings.notifications
            preferences.setOrRemove(storageLocationKey, settings.storageLocation)
        }

        /**
         * Stores the value when it is non-null and otherwise drops the key, since a null cannot be
         * stored.
         */
        private fun <T : Any> MutablePreferences.setOrRemove(key: Preferences.Key<T>, value: T?) {
            if (value != null) set(key, value) else remove(key)
        }
    }
}
