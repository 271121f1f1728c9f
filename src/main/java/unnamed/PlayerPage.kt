package unnamed

import android.content.Context
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.lifecycle.ViewModel

/** The pages' callbacks: open an episode (onEpisodeClick, given the item) and close the page (onClose). */
class EpisodeCallbacks(@JvmField val onEpisodeClick: Lambda1, @JvmField val onClose: Lambda0)

/**
 * The player views' lambdas: kind 18 announces the error card's text when it appears, 19 and 21
 * detach a player view before it is reused, 20 makes the audio card's player view (its controls
 * always shown).
 */
class PlayerViewLambda(private val kind: Byte) : Lambda1 {
    override fun b(p1: Any?): Any? = when (kind.toInt()) {
        18 -> (p1 as SemanticsPropertyReceiver).run { liveRegion = LiveRegionMode.Polite }
        20 -> VideoPlayerView(p1 as Context).apply {
            controllerShowTimeoutMs = 0
            controllerHideOnTouch = false
        }
        else -> (p1 as VideoPlayerView).run { player = null }
    }
}

/** The episode page's model as its top bar reaches it: markSeen marks the episode seen. */
abstract class EpisodeScreenModel : ViewModel() {
    abstract fun markSeen(item: FeedItem): Any
}

/** An episode selected to play, as the top bar reads it. */
interface EpisodeSelection
