package unnamed

/**
 * The download and cleanup settings, read from the settings store (SettingsRepository's second
 * view). Null stands for: update only while charging, never delete by age, no storage limit, the
 * default storage location. An episodesPerShow of -1 keeps every episode.
 */
data class CleanupSettings(
    @JvmField val autoUpdate: Boolean,
    @JvmField val updateInterval: Int?,
    @JvmField val autoDownload: Boolean,
    @JvmField val onlyCharging: Boolean,
    @JvmField val mobileData: Boolean,
    @JvmField val episodesPerShow: Int,
    @JvmField val continueDownloads: Boolean,
    @JvmField val deleteWhenSeen: Boolean,
    @JvmField val deleteAfter: Int?,
    @JvmField val storageLimitGb: Int?,
    @JvmField val notifications: Boolean,
    @JvmField val storageLocation: String?,
) {
    // The names other readers use for the same settings.
    @JvmField val updateEnabled = autoUpdate
    @JvmField val updateIntervalHours = updateInterval
    @JvmField val downloadEnabled = autoDownload
    @JvmField val requireCharging = onlyCharging
    @JvmField val allowMetered = mobileData
    @JvmField val perShow = episodesPerShow
    @JvmField val limit = episodesPerShow
    @JvmField val deleteAfterDays = deleteAfter
    @JvmField val sizeLimit = storageLimitGb

    companion object {
        @JvmField
        val perShowOptions = arrayListOf(1, 2, 3, 5, 10, -1)
        @JvmField
        val dayOptions = listOf(null, 1, 3, 7, 14, 30)
        @JvmField
        val sizeOptions = listOf(null, 1, 2, 5, 10, 20, 50)

        /** Copy with defaults as Java calls it: each set bit of mask (bit 0 first) keeps that field of settings. */
        @JvmStatic
        fun copy(
            settings: CleanupSettings, autoUpdate: Boolean, updateInterval: Int?, autoDownload: Boolean, onlyCharging: Boolean,
            mobileData: Boolean, episodesPerShow: Int, continueDownloads: Boolean, deleteWhenSeen: Boolean, deleteAfter: Int?,
            storageLimitGb: Int?, notifications: Boolean, storageLocation: String?, mask: Int,
        ): CleanupSettings {
            fun <T> pick(bit: Int, kept: T, given: T) = if (mask and (1 shl bit) != 0) kept else given
            return CleanupSettings(
                pick(0, settings.autoUpdate, autoUpdate), pick(1, settings.updateInterval, updateInterval),
                pick(2, settings.autoDownload, autoDownload), pick(3, settings.onlyCharging, onlyCharging),
                pick(4, settings.mobileData, mobileData), pick(5, settings.episodesPerShow, episodesPerShow),
                pick(6, settings.continueDownloads, continueDownloads), pick(7, settings.deleteWhenSeen, deleteWhenSeen),
                pick(8, settings.deleteAfter, deleteAfter), pick(9, settings.storageLimitGb, storageLimitGb),
                pick(10, settings.notifications, notifications), pick(11, settings.storageLocation, storageLocation),
            )
        }
    }
}
