package unnamed

// Rows of the kpodder.db tables, as the DAOs read and write them.

/** A `mirror` row: progress the server has confirmed. */
class OutboxHolder {
    lateinit var entry: EpisodeEntry
}

/** An `outbox` row: progress waiting for upload. */
class OutboxRecord {
    lateinit var entry: EpisodeEntry
}

/** The listings cache row, as SyncRepository names it. */
typealias CacheEntry = ListingRow

/** A `meta` row. */
data class KeyValue(val key: String, val value: String)

/** A `downloads` row: one downloaded episode file; url is the episode id and blogname its feed id. */
data class DownloadedFile(
    @JvmField val url: String,
    @JvmField val blogname: String,
    @JvmField val audioKind: Boolean,
    @JvmField val path: String,
    @JvmField val size: Long,
    @JvmField val downloadedAt: Double,
    @JvmField val raw: String,
    @JvmField val description: String?,
) {
    @JvmField val id = url
    @JvmField val episodeId = url
    @JvmField val key = blogname
    @JvmField val localPath = path
    @JvmField val filePath = path
    @JvmField val sizeBytes = size
}

/** A `download_failures` row: how often the episode url failed for the media key. */
data class FailureRecord(
    @JvmField val attempts: Int,
    @JvmField val url: String,
    @JvmField val key: String,
    @JvmField val error: String,
) {
    @JvmField val itemId = url
    @JvmField val sourceKey = key
}

/** A `show_windows` row: the ids of a feed's episode window, comma-separated. */
data class ShowWindow(@JvmField val feedId: String, @JvmField val episodeIds: String)

/** A `show_overrides` row: the episodes-per-show count chosen for one feed. */
data class DownloadCount(@JvmField val feedId: String, @JvmField val count: Int) {
    @JvmField val rule = count
}
