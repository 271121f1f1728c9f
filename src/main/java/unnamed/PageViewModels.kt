package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biz.elvavo.kpodder.api.ServerConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The saved server as the server settings read it now (StateMachineContinuation case 4 starts the form from [config]). */
class SavedServer(@JvmField val config: ReadonlyState<ServerConfig?>)

/** The episode route's arguments: the feed id and the episode id. */
class EpisodeRouteArgs(@JvmField val feedId: String, @JvmField val episodeId: String)

/** How the pages' states are shared: [eagerly] while the app runs, whileSubscribed(mask) while the page is seen. */
object PageSharing {
    @JvmField val eagerly: SharingStarted = SharingStarted.Eagerly

    @JvmStatic fun whileSubscribed(@Suppress("UNUSED_PARAMETER") mask: Int): SharingStarted = SharingStarted.WhileSubscribed()
}

/**
 * The episode page's view model, as StateMachineContinuation case 5 builds it (an
 * [EpisodePageViewModel]): [b] the repository, [c] the player, [d] whether the episode is still
 * loading, [e] the page's state. The page reads [state]: [e] (read once the page watches it, when
 * case 5 has set it), but offline in place of missing while the device is offline.
 */
abstract class PlayerViewModel : EpisodeScreenModel() {
    lateinit var b: SyncRepository
    lateinit var c: PlayerController
    lateinit var d: MutableStateFlow<Boolean>
    lateinit var e: StateFlow<PlayerState>
    @JvmField val state = flow { emitAll(combine(e, b.online) { page, online -> if (page == MissingState && !online) OfflineState(null) else page }) }
        .stateIn(viewModelScope, SharingStarted.Lazily, LoadingState)

    fun play(ready: ReadyPlayerUiState) = c.play(ready.item)

    /** Marks the episode seen; one already seen stays so. */
    override fun markSeen(item: FeedItem) = viewModelScope.launch {
        if (item.status != DownloadStatus.Seen) b.updateEpisode(item)
    }
}

/** The episode page's view model, as case 5 builds it. */
class EpisodePageViewModel : PlayerViewModel()

/** The starting state of the episode page. */
object PlayerStates {
    @JvmField val initial: PlayerState = LoadingState
}

/** Kind 0: the episode [l] (of the feed [k]) from a snapshot, or null while it is unknown. */
class DeleteQuery(@Suppress("UNUSED_PARAMETER") kind: Byte) : (EpisodeStateBuilder) -> FeedItem? {
    @JvmField var k: String? = null
    @JvmField var l: String? = null

    override fun invoke(episodes: EpisodeStateBuilder) = episodes.itemsById()[l]?.let(episodes::buildState)
}

/** Kind 4: the episode page's state from the episode, whether it is loading and whether the library is refreshing. */
class PlayerStateCombiner(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(item: Any?, loading: Any?, refreshing: Any?): Any? = when {
        item != null -> PlayingState(item as FeedItem)
        loading == true || refreshing == true -> LoadingState
        else -> MissingState
    }
}

/** Kind 8: fetches the episode [episodeId] into the library unless it is known, then ends the page's loading. */
class LoadEpisodeTask(
    private val page: EpisodePageViewModel, private val episodeId: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (page.b.snapshot().itemsById()[episodeId] == null) page.b.loadEpisodeDetail(episodeId)
        } finally {
            page.d.value = false
        }
    }
}

/** The feed page's refresh (kind 7): the server checks the feed, then the library and the page load again. */
class FeedRefresh(private val container: DownloadWorker, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Byte) :
    suspend (Any) -> Unit {
    override suspend fun invoke(feedId: Any) = container.syncRepository.markFeedSynced(feedId as String)
}

/** The feed page's scroll position. */
class FeedScrollState {
    @JvmField val state = LazyListState()
}

/**
 * The feed page's state: the feed, its episodes loaded so far, whether more pages follow, loading,
 * refreshing, whether the show keeps its own count of downloads, online, and the list's scroll.
 */
data class FeedPageState(
    val feed: FeedSummary?, override val episodes: List<*>, val hasMore: Boolean, val loading: Boolean, val refreshing: Boolean,
    val ownCount: Boolean, val online: Boolean, val scroll: FeedScrollState,
) : PageContent

/**
 * The feed page's view model, as StateMachineContinuation case 6 builds it (a [FeedPageViewModel]):
 * [b] the repository, [c] the shows' download counts, [d] the refresh, [e] the feed id, [f] loading
 * the first page (PageLoadCoroutine), [g] refreshing, [h] the page's state; loading more, and the
 * seen toggle of a row.
 */
abstract class EpisodeListViewModel : ViewModel(), PageState {
    lateinit var b: SyncRepository
    lateinit var c: StateStore
    lateinit var d: suspend (Any) -> Unit
    lateinit var e: String
    lateinit var f: MutableStateFlow<Boolean>
    lateinit var g: MutableStateFlow<Boolean>
    lateinit var h: StateFlow<FeedPageState>

    override val repository get() = b
    override val mode get() = e
    override val started get() = f
    override val content: Flow<PageContent> get() = h

    /** Whether the feed couldn't be loaded: loading ended without a page of it. */
    val unavailable get() = !f.value && e !in b.state.value.feedItems

    /** Asks for the next page; while it is being asked for, another ask is dropped, as it would append the same page again. */
    fun loadMore() = viewModelScope.launch {
        if (e in b.seenEpisodeTracker) return@launch
        val request = PageRequestCoroutine(b.seenEpisodeTracker, e)
        request.add()
        try {
            b.loadMoreFeed(e)
        } finally {
            request.remove()
        }
    }

    /** Retries loading the feed. */
    fun reload() = viewModelScope.launch {
        f.value = true
        PageLoadCoroutine(this@EpisodeListViewModel, System.nanoTime(), null, 0).invoke(this)
    }

    fun toggleSeen(item: FeedItem) = viewModelScope.launch { b.updateEpisode(item) }
}

/** The feed page's view model, as case 6 builds it. */
class FeedPageViewModel : EpisodeListViewModel()

/** Kind 7: the feed [feedId]'s page of the library state [library]. */
class FeedMetaFlow(@Suppress("UNUSED_PARAMETER") kind: Byte) : Flow<ItemMeta?> {
    @JvmField var library: Flow<LibraryState>? = null
    @JvmField var feedId: String? = null

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ItemMeta?>) = library!!.map { it.feedItems[feedId] }.collect(collector)
}

/** The feed page's content from the feed, its episodes and its page ([INSTANCE] the one instance). */
class FeedContentCombiner : suspend (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(feed: Any?, episodes: Any?, page: Any?): Any? =
        FeedPageState(feed as FeedSummary?, episodes as List<FeedItem>, (page as ItemMeta?)?.hasMore == true, false, false, false, true, FeedScrollState())

    companion object {
        @JvmField val INSTANCE = FeedContentCombiner()
    }
}

/** Whether the feed page shows refreshing: its own refresh or the library's ([INSTANCE] the one instance). */
class RefreshingCombiner : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(page: Any?, library: Any?): Any? = page == true || library == true

    companion object {
        @JvmField val INSTANCE = RefreshingCombiner()
    }
}

/** The feed page's state from its content, loading, online, refreshing and the shows' download counts. */
class FeedStateCombiner(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (Any?, Any?, Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(content: Any?, loading: Any?, online: Any?, refreshing: Any?, counts: Any?): Any? {
        val page = content as FeedPageState
        val ownCount = page.feed != null && (counts as MergeResult).counts.containsKey(page.feed.id)
        return page.copy(loading = loading == true, refreshing = refreshing == true, ownCount = ownCount, online = online == true)
    }
}
