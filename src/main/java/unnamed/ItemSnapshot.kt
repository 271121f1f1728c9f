package unnamed

import kotlinx.serialization.Serializable

/**
 * What the library holds in memory: the feeds, the home sections by type, the episode details
 * loaded by episode id, the feed pages loaded by feed id, and the sources. SyncRepository calls it
 * LibraryState; EpisodeStateBuilder reads it under the second set of names below.
 */
data class ItemSnapshot(
    @JvmField val feeds: List<Feed>,
    @JvmField val sections: Map<ItemType, List<DownloadItem>>,
    @JvmField val feedInfos: Map<String, EpisodeDetail>,
    @JvmField val feedItems: Map<String, ItemMeta>,
    @JvmField val sources: List<Source>,
) {
    @JvmField val records = feeds
    @JvmField val episodesByType = sections
    @JvmField val episodeInfo = feedInfos.mapValues { it.value.episode }
    @JvmField val itemsByKey = feedItems
    @JvmField val feedOverrides = feedItems
}

typealias LibraryState = ItemSnapshot

/** A feed page as loaded so far: its episodes, where the next page starts, and the feed's description. */
@Serializable
data class ItemMeta(
    @JvmField val episodes: List<DownloadItem>,
    @JvmField val nextCursor: String?,
    @JvmField val hasMore: Boolean,
    @JvmField val description: String?,
)

/** The home sections; cacheKey names each in the listings cache and in the log. */
enum class ItemType(val cacheKey: String) {
    Continue("continue"),
    Video("new video"),
    Audio("new audio"),
}
