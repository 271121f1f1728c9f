package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The feed page's view model: the feed's episodes loaded so far (PageLoadCoroutine loads the first
 * page while [started] is set), loading more, and the seen toggle of a row. The feed is unavailable
 * when loading has ended without a page of it.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class EpisodeListViewModel(override val repository: SyncRepository, feedId: String) : ViewModel(), PageState {
    override val mode = feedId
    override val started = MutableStateFlow(true)
    @JvmField val page: StateFlow<EpisodeGroup?> = repository.state.mapLatest { library ->
        library.feedItems[feedId]?.let { page ->
            val episodes = repository.snapshot()
            EpisodeGroup(library.feeds.firstOrNull { it.id == feedId }?.title, page.description, page.episodes.map(episodes::buildState), page.hasMore)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    override val content: Flow<PageContent> = page.filterNotNull().map { group ->
        object : PageContent {
            override val episodes = group.episodes
        }
    }

    init {
        val startNanos = System.nanoTime()
        viewModelScope.launch { PageLoadCoroutine(this@EpisodeListViewModel, startNanos, null, 0).invoke(this) }
    }

    /** Whether the feed couldn't be loaded: loading ended without a page. */
    val unavailable get() = !started.value && page.value == null

    /** Asks for the next page; while it is being asked for, another ask is dropped, as it would append the same page again. */
    fun loadMore() = viewModelScope.launch {
        if (mode in repository.seenEpisodeTracker) return@launch
        val request = PageRequestCoroutine(repository.seenEpisodeTracker, mode)
        request.add()
        try {
            repository.loadMoreFeed(mode)
        } finally {
            request.remove()
        }
    }

    /** Retries loading the feed. */
    fun reload() = viewModelScope.launch {
        started.value = true
        PageLoadCoroutine(this@EpisodeListViewModel, System.nanoTime(), null, 0).invoke(this)
    }

    fun toggleSeen(item: FeedItem) = viewModelScope.launch { repository.updateEpisode(item) }
}
