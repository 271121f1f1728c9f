package unnamed

/** One episode's playback state as the mirror and outbox tables hold it; updatedAt is in epoch seconds. */
data class EpisodeEntry(
    @JvmField val episodeId: String,
    @JvmField val position: Long,
    @JvmField val duration: Long?,
    @JvmField val completed: Boolean,
    @JvmField val updatedAt: Double,
)
