package unnamed

import biz.elvavo.kpodder.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/** What the home and feeds screens do when the user acts on an episode or a feed. */
class ListActions(
    @JvmField val onHeaderAction: Lambda0,
    @JvmField val openEpisode: (FeedItem) -> Unit,
    @JvmField val openFeed: (String) -> Unit,
    @JvmField val markSeen: (FeedItem) -> Unit,
    @JvmField val markAllSeen: (String) -> Unit,
    @JvmField val setLimit: (String, Int?) -> Unit,
)

/**
 * The episodes-per-show limits the feeds list shows: the feeds' own ([limits], by feed id), the
 * default of the settings, and how many episodes of each feed are downloaded ([counts]).
 */
class FeedLimits(@JvmField val limits: Map<String, Int>, @JvmField val defaultLimit: Int, @JvmField val counts: Map<String, Int>)

/** The two orders of the feeds list: newest unseen episode first, or by title. */
enum class FeedsOrder(@JvmField val labelRes: Int) {
    Newest(R.string.home_feeds_order_newest),
    Title(R.string.home_feeds_order_title),
}

/** Publish dates (epoch seconds) as the lists show them; a missing date is empty. */
class DateFormatter(locale: Locale, zone: ZoneId = ZoneId.systemDefault()) {
    private val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale).withZone(zone)

    fun format(seconds: Any?): String =
        (seconds as Number?)?.let { formatter.format(Instant.ofEpochMilli((it.toDouble() * 1000).toLong())) } ?: ""
}

/** Lengths in seconds as h:mm:ss, or m:ss under an hour. */
object DurationFormat {
    @JvmStatic
    fun format(seconds: Long): String {
        val (hours, minutes, rest) = Triple(seconds / 3600, seconds / 60 % 60, seconds % 60)
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, rest) else "%d:%02d".format(minutes, rest)
    }
}

object Numbers {
    /** As [DurationFormat.format]; an unknown length shows as --:--. */
    @JvmStatic
    fun formatDuration(seconds: Long?) = seconds?.let(DurationFormat::format) ?: "--:--"
}

/** The home section the user last chose (saved under "tab"), which the screen scrolls to. */
enum class HomeTab(@JvmField val key: String) {
    NewVideos("videos"),
    NewAudio("audio"),
}
