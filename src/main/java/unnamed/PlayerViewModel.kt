package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The episode page's view model: the page's state (loading, then the episode ready to play, missing
 * on the server, or offline when the server can't be reached and the episode isn't known here) and
 * the episode's playback through the player, which keeps playing an episode already open.
 */
class PlayerViewModel(private val repository: SyncRepository, private val player: PlayerController, private val episodeId: String) :
    EpisodeScreenModel() {
    private val loaded = MutableStateFlow<PlayerState>(LoadingState)
    @JvmField val state: StateFlow<PlayerState> = loaded

    init {
        viewModelScope.launch { loaded.value = load() }
    }

    private suspend fun load(): PlayerState {
        val episodes = repository.snapshot()
        val known = episodes.itemsById()[episodeId]
        if (known != null) return PlayingState(episodes.buildState(known))
        return try {
            val found = repository.api.getEpisodesByIds(arrayListOf(episodeId)).firstOrNull()
            if (found != null) PlayingState(episodes.buildState(found)) else MissingState
        } catch (e: HttpException) {
            MissingState
        } catch (e: ServerException) {
            OfflineState(null)
        }
    }

    fun play(ready: ReadyPlayerUiState) = player.play(ready.item)

    /** Marks the episode seen; one already seen stays so. */
    override fun markSeen(item: FeedItem) = viewModelScope.launch {
        if (item.status != DownloadStatus.Seen) repository.updateEpisode(item)
    }
}
