package unnamed

/** Where an episode stands for the user, from its merged progress. */
enum class DownloadStatus {
    New,
    InProgress,
    Seen;

    companion object {
        /** No progress is New, a completed one Seen, and one with a position past 0 InProgress. */
        @JvmStatic
        fun from(progress: ProgressRecord?): DownloadStatus = when {
            progress == null -> New
            progress.completed -> Seen
            progress.position > 0L -> InProgress
            else -> New
        }
    }
}

typealias EpisodeStatus = DownloadStatus

fun episodeStatus(progress: ProgressRecord?): DownloadStatus = DownloadStatus.from(progress)

object StatusMapper {
    fun toStatus(progress: ProgressRecord?): DownloadStatus = DownloadStatus.from(progress)
}

object ProgressUtils {
    @JvmStatic
    fun statusOf(progress: ProgressRecord?): DownloadStatus = DownloadStatus.from(progress)

    /** The server's image path, else the image URL, through resolver; null when there is neither. */
    @JvmStatic
    fun resolveImage(imagePath: String?, imageUrl: String?, resolver: (Any?) -> Any?): String? =
        (imagePath ?: imageUrl)?.let { resolver(it) as String }
}
