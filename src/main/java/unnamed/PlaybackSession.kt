package unnamed

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One episode open in the player. It loads the episode at its saved position, and saves the
 * position, in seconds, through the repository: every [SAVE_INTERVAL_MS] while playing, and once
 * when playback pauses, is closed or ends (then as completed).
 */
class PlaybackSession(@JvmField val controller: PlayerController, @JvmField val item: FeedItem) {
    @JvmField var stopped = false

    /** Loading the episode, then the periodic save while it plays. */
    @JvmField var task: Job? = null

    /** The position the periodic save stored last; an unchanged position is not saved again. */
    @JvmField var pendingState: Any? = null

    /** Plays the downloaded file when there is one, else the episode's URL. */
    fun start() {
        task = controller.mainScope.launch {
            val position = controller.repository.getResumePosition(item)
            val uri = item.localPath?.let { Uri.fromFile(File(it)) } ?: Uri.parse(item.mediaUrl)
            val metadata = MediaMetadata.Builder()
                .setTitle(item.title)
                .setArtworkUri(item.imageUrl?.let(Uri::parse))
                .build()
            val player = controller.player
            player.setMediaItem(MediaItem.Builder().setMediaId(item.id).setUri(uri).setMediaMetadata(metadata).build(), position * 1000)
            player.prepare()
            val playing = player.playWhenReady
            player.playWhenReady = true
            // A player already set to play reports no change, so the listener won't resume.
            if (playing) resume()
        }
    }

    fun resume() {
        stopped = false
        task?.cancel()
        task = controller.mainScope.launch {
            while (true) {
                delay(SAVE_INTERVAL_MS)
                val position = controller.player.currentPosition / 1000
                if (position != pendingState) {
                    pendingState = position
                    save(position, false)
                }
            }
        }
    }

    fun stop(completed: Boolean) {
        stopped = true
        save(controller.player.currentPosition / 1000, completed)
    }

    private fun save(position: Long, completed: Boolean) {
        val duration = controller.player.duration
        controller.appScope.launch {
            controller.repository.saveEpisodePosition(
                item.feedId, item.id, position, if (duration == C.TIME_UNSET) null else duration / 1000, completed
            )
        }
    }

    companion object {
        const val SAVE_INTERVAL_MS = 15_000L
    }
}
