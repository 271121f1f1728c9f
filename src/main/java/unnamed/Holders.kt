package unnamed

// Parts KpodderApp builds and keeps without any part calling on them.

/** The API client and the podcast DAO, paired for the episode windows of the shows. */
class PodcastSync {
    @JvmField var api: PodcastApiClient? = null
    @JvmField var podcastDao: DownloadRepository? = null
}

/** The API client and the podcast DAO, as the container keeps them for the subscriptions. */
class SubscriptionSync {
    @JvmField var api: PodcastApiClient? = null
    @JvmField var podcastDao: DownloadRepository? = null
}

/** Kind 19: what the per-episode downloader keeps in its settings slot. */
class DownloadCallback(@JvmField val kind: Byte)
