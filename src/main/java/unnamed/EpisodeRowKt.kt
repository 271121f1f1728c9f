@file:JvmName("EpisodeRowKt")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import biz.elvavo.kpodder.R

/** The feed page's episodes so far, as its list (ContentLambda kind 2) reads them. */
class EpisodeGroup(@JvmField val episodes: List<*>)

/** How an episode row shows its date: the formatter of publish dates; defaults collapses runs of white space in titles. */
class EpisodeRowOptions(@JvmField val dates: DateFormatter) {
    companion object {
        @JvmField val defaults = y93("\\s+")
    }
}

/**
 * One episode in the feed page's list: artwork, title, "date - length" and the seen toggle. The row
 * opens the episode (onClick with the item); the toggle marks it seen or unseen (onToggleSeen).
 */
fun episodeRow(item: FeedItem, options: EpisodeRowOptions, onClick: Lambda1, onToggleSeen: Lambda1, composer: p91, changed: Int) = composer.emit {
    val title = EpisodeRowOptions.defaults.e(item.title.orEmpty(), " ")
    Row(
        Modifier.clickable { onClick.b(item) }.padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UiComponents.Thumbnail(item.imageUrl, we2(Modifier.size(56.dp).clip(RoundedCornerShape(6.dp))), title.take(1), null, Composer(currentComposer), 0, 0)
        Column(Modifier.weight(1f)) {
            Text(title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
            Text("${options.dates.format(item.publishedSec)} - ${Numbers.formatDuration(item.duration)}", style = MaterialTheme.typography.bodySmall)
        }
        val seen = item.status == DownloadStatus.Seen
        val label = stringResource(R.string.common_markSeen, title)
        IconToggleButton(seen, { onToggleSeen.b(item) }, Modifier.semantics { contentDescription = label }) {
            val icon = qt1.d.value
            Worded(icon.image, stringResource(icon.word), Modifier.size(20.dp), tint = if (seen) null else ColorFilter.tint(MaterialTheme.colorScheme.outline))
        }
    }
}
