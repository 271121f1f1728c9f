package unnamed

/** One episode as the screens and the player show it; EpisodeStateBuilder.buildState fills it. */
class FeedItem {
    lateinit var id: String
    lateinit var feedId: String
    @JvmField var title: String? = null
    @JvmField var mediaUrl: String? = null
    @JvmField var publishedSec: Double? = null
    @JvmField var duration: Long? = null
    lateinit var status: DownloadStatus
    @JvmField var position: Long = 0L
    @JvmField var progress: Float = 0f
    @JvmField var imageUrl: String? = null
    @JvmField var description: String? = null
    @JvmField var audio: Boolean = false
    @JvmField var guid: String? = null
    @JvmField var localPath: String? = null
    @JvmField var feedTitle: String? = null
    /** The text on the artwork: the episode's length. */
    @JvmField var badgeText: String? = null
}
