package unnamed

import java.util.LinkedHashSet

class SettingsRepository {
    lateinit var localStore: aj0
    lateinit var remoteStore: ip3
    lateinit var cacheStore: ip3
    lateinit var secureStore: ip3
    lateinit var scope: ip3

    /**
     * Returns the stored device id, or creates one in a store edit. generatedId carries the value
     * out and stays empty if the edit sets nothing.
     */
    suspend fun flushEvents(): Any? {
        val store = localStore
        val preferences = oq.v((store.k as sb0).c()) as ii2
        val existingId = preferences.c(deviceIdKey) as String?
        if (existingId != null) {
            return existingId
        }
        val generatedId = t93()
        generatedId.j = ""
        val edit = qj0(generatedId, this, null, 2.toByte())
        store.b(l(edit, null, 17.toByte()))
        return generatedId.j
    }

    suspend fun updateFolder(folder: pn0) {
        val store = localStore
        val edit = ra0(folder, null, 7.toByte())
        store.b(l(edit, null, 17.toByte()))
    }

    suspend fun clearDownloads() {
        val store = localStore
        val edit = zb0(2, null, 3.toByte())
        store.b(l(edit, null, 17.toByte()))
    }

    suspend fun addFolder(folder: nn3) {
        val value = folder.b
        val logger = Logs.logger
        if (logger != null) {
            val masks = logger.masks
            // Register the value so the logger masks it.
            synchronized(masks) {
                if (!sz3.L(value)) {
                    val values = vz.L0(masks.values, value)
                    masks.values = vz.P0(vz.V0(LinkedHashSet(values)), s51(15.toByte()))
                }
            }
        }
        val store = localStore
        val edit = ra0(folder, null, 8.toByte())
        store.b(l(edit, null, 17.toByte()))
    }

    suspend fun setLastSyncTime(timestamp: Long) {
        val store = localStore
        val edit = oi3(timestamp, null, 1.toByte())
        store.b(l(edit, null, 17.toByte()))
    }

    /**
     * These key names are what is persisted. Renaming one makes the values already stored under it
     * unreachable.
     */
    companion object {
        @JvmField
        val serverUrlKey = tt2.O("server_url")
        @JvmField
        val tokenKey = tt2.O("token")
        @JvmField
        val deviceIdKey = tt2.O("device_id")

        @JvmField
        val downloadsAutomaticKey = tt2.g("downloads_automatic")
        @JvmField
        val downloadsAutomaticDownloadsKey = tt2.g("downloads_automatic_downloads")
        @JvmField
        val downloadsOnlyWhileChargingKey = tt2.g("downloads_only_while_charging")
        @JvmField
        val downloadsRunEveryHoursKey = tt2.w("downloads_run_every_hours")
        @JvmField
        val downloadsMobileDataKey = tt2.g("downloads_mobile_data")
        @JvmField
        val downloadsEpisodesPerShowKey = tt2.w("downloads_episodes_per_show")
        @JvmField
        val downloadsContinueWatchingKey = tt2.g("downloads_continue_watching")

        @JvmField
        val cleanupDeleteWhenSeenKey = tt2.g("cleanup_delete_when_seen")
        @JvmField
        val cleanupDeleteAfterDaysKey = tt2.w("cleanup_delete_after_days")
        @JvmField
        val cleanupStorageLimitGbKey = tt2.w("cleanup_storage_limit_gb")

        @JvmField
        val notifyDoneKey = tt2.g("notify_done")
        @JvmField
        val storageLocationKey = tt2.O("storage_location")

        @JvmField
        val verboseUntilKey = j23().also { it.a = "verbose_until" }
        @JvmField
        val notificationsAskedKey = tt2.g("notifications_asked")
    }
}
