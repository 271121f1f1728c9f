package unnamed

/** One feed as the feeds list shows it; EpisodeStateBuilder.feedSummaries fills it. */
class FeedSummary {
    lateinit var id: String
    @JvmField var title: String? = null
    @JvmField var url: String? = null
    @JvmField var image: String? = null
    @JvmField var description: String? = null
    @JvmField var activeCount: Int = 0
    @JvmField var unplayedCount: Int = 0
    @JvmField var listenedCount: Int = 0
    @JvmField var lastPublished: Double? = null
    @JvmField var lastChecked: Double? = null
    @JvmField var subtitle: String? = null
    @JvmField var stale: Boolean = false
    @JvmField var audio: Boolean = false
    @JvmField var failed: Boolean = false
    @JvmField var statusText: String? = null
    /** The feed's new episodes on the home screen, and the publish date of the newest of them. */
    @JvmField var newCount: Int = 0
    @JvmField var newestUnseenDate: Double? = null
    @JvmField var allSeen: Boolean = false
}
