package unnamed

import biz.elvavo.kpodder.api.ServerConfig
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Keeps the library in the state flow. initialLoad fills it from the cache, and the fetch and
 * refresh methods replace parts of it with server results inside server.call, then write them back
 * to the cache. Progress changes go to progressStore first, then to changeSignal and
 * uploader.flush, so an upload is asked for only after the change is queued. The refreshing flag
 * is taken with compareAndSet, which stops a second refresh from starting while one is running.
 */
class SyncRepository(
    val api: PodcastApiClient,
    val progressStore: ProgressStore,
    val uploader: Uploader,
    val server: ServerConnection,
    val cache: CacheStore,
    val account: Flow<Account?>,
    val changeSignal: ChangeSignal,
    val downloads: Flow<List<Download>>,
    val listener: ChangeListener,
    val clock: () -> Long,
    val state: MutableStateFlow<LibraryState>,
    val loadedTypes: ConcurrentHashMap.KeySetView<ItemType, Boolean>,
    val online: MutableStateFlow<Boolean>,
    val refreshing: MutableStateFlow<Boolean>,
    val seenEpisodeTracker: EpisodeTracker,
) {
    // KpodderApp sets these once the repository exists, as most of them are built from it.
    lateinit var counter: MutableStateFlow<Int>
    /**
     * Of the lateinit fields, only counter is read in this class, by refresh, which throws
     * UninitializedPropertyAccessException if it runs before counter is assigned; the fields from
     * here on are not read by any method here.
     */
    lateinit var combined: Flow<*>
    lateinit var updates: Flow<*>
    lateinit var loadingState: MutableStateFlow<Boolean>
    lateinit var refreshingState: MutableStateFlow<Boolean>
    lateinit var downloadStatus: MutableStateFlow<SyncStatus>
    lateinit var pending: Flow<*>
    lateinit var feeds: Flow<*>
    lateinit var continueListening: Flow<*>
    lateinit var newVideo: Flow<*>
    lateinit var newAudio: Flow<*>
    lateinit var latest: Flow<*>

    companion object {
        val FEED_NAMES = listOf("listings", "records", "server", "downloads")

        // Marks an episode as seen: position jumps to its known duration.
        fun toEpisodeUpdate(
            snapshot: EpisodeStateBuilder,
            item: DownloadItem,
            time: Double
        ): EpisodeEntry {
            // The stored progress duration wins over the item's own. If both are null, the entry
            // has position 0 and duration null but is still marked completed; with a stored
            // duration of 1800, position and duration are both 1800.
            val duration = snapshot.getProgress(item)?.duration ?: item.duration
            return EpisodeEntry(item.id, duration ?: 0L, duration, true, time)
        }
    }

    /**
     * Suspends until the account flow emits a first value, then reads only that one.
     */
    suspend fun isSignedIn(): Boolean = account.first() != null

    suspend fun initialLoad() {
        val start = System.nanoTime()
        // Progress is loaded before anything else, so that the flush at the end can upload
        // whatever was queued in an earlier run.
        progressStore.load()
        val cachedFeeds = cache.get("feeds")
        val feeds = if (cachedFeeds != null) {
            try {
                // Unreadable cached JSON is logged with at most 200 characters of the message and
                // treated like a missing entry, so startup goes on with an empty list.
                PodcastApiClient.json.decodeFromString<List<Feed>>(cachedFeeds)
            } catch (e: SerializationException) {
                AppLog.logger?.log(
                    LogLevel.WARN,
                    LogTag.Library,
                    "cached feeds unreadable, ignored: ${e.message?.take(200)}",
                    null
                )
                null
            }
        } else {
            null
        } ?: emptyList()
        // Every ItemType gets a key, with an empty list when its cache entry is missing or
        // unreadable, so later lookups by type always find a list.
        val sections = ItemType.entries.associateWith { type ->
            val cached = cache.get(type.cacheKey)
            val items = if (cached != null) {
                try {
                    PodcastApiClient.json.decodeFromString<List<DownloadItem>>(cached)
                } catch (e: SerializationException) {
                    AppLog.logger?.log(
                        LogLevel.WARN,
                        LogTag.Library,
                        "cached ${type.cacheKey} unreadable, ignored: ${e.message?.take(200)}",
                        null
                    )
                    null
                }
            } else {
                null
            }
            items ?: emptyList()
        }
        // Only feeds and sections are replaced; other parts of the state, such as feedItems and
        // sources, keep what they hold.
        state.update { it.copy(feeds = feeds, sections = sections) }
        // toLongOrNull yields null for a missing or non-numeric entry, and the update below then
        // leaves a null sync time as null.
        val lastSync = cache.getMeta("last_sync")?.toLongOrNull()
        // Keep a sync time that is already known.
        server.status.update { if (it.lastSync == null) it.copy(lastSync = lastSync) else it }
        AppLog.logger?.log(
            LogLevel.DEBUG,
            LogTag.Library,
            "from cache: ${feeds.size} feeds, " +
                sections.entries.joinToString { "${it.value.size} ${it.key.cacheKey}" } +
                " in ${formatElapsed(start)}",
            null
        )
        uploader.flush()
    }

    suspend fun loadAudio() {
        // Once Audio is in loadedTypes, refresh keeps it current, so a second call here does
        // nothing.
        if (loadedTypes.contains(ItemType.Audio)) return
        if (!isSignedIn()) return
        try {
            server.call { updateSection(ItemType.Audio) }
        } catch (e: ServerException) {
            // server unreachable; nothing is loaded
        }
    }

    suspend fun loadEpisodeDetail(episodeId: String) {
        if (!isSignedIn()) return
        try {
            val info = server.call { api.getEpisode(episodeId) }
            // Keyed by episode id, so loading the same episode again replaces its earlier detail.
            state.update { it.copy(feedInfos = it.feedInfos + (episodeId to info)) }
        } catch (e: ServerException) {
            // server unreachable; state stays as it is
        }
    }

    suspend fun refreshFeed(name: String) {
        val key = "feed:$name"
        // The cache is read only when the feed is not in memory yet. A page already extended by
        // loadMoreFeed is therefore not replaced by the shorter cached one.
        if (!state.value.feedItems.containsKey(name)) {
            val cached = cache.get(key)
            val meta = if (cached != null) {
                try {
                    PodcastApiClient.json.decodeFromString<ItemMeta>(cached)
                } catch (e: SerializationException) {
                    AppLog.logger?.log(
                        LogLevel.WARN,
                        LogTag.Library,
                        "cached $key unreadable, ignored: ${e.message?.take(200)}",
                        null
                    )
                    null
                }
            } else {
                null
            }
            if (meta != null) {
                storeFeedState(name, meta)
            }
        }
        if (!isSignedIn()) return
        // The flag is taken only when no refresh holds it, and then cleared, so a refresh running
        // meanwhile keeps it.
        val took = refreshing.compareAndSet(false, true)
        // Unlike refresh, the request runs even when took is false; only clearing the flag depends
        // on it.
        try {
            server.call {
                val meta = loadFeedPage(name)
                storeFeedState(name, meta)
                // The cache is written only after the page was fetched and stored. loadMoreFeed
                // never writes it, so the cached entry holds what loadFeedPage returned.
                cache.put(CacheEntry(key, PodcastApiClient.json.encodeToString(meta)))
            }
        } catch (e: ServerException) {
            // server unreachable; cached items stay
        } finally {
            if (took) refreshing.value = false
        }
    }

    suspend fun fetchFeeds() {
        // Has no signed-in check and no server.call of its own. Its callers wrap it, and
        // exceptions from the api reach them.
        val feeds = api.getFeeds()
        state.update { it.copy(feeds = feeds) }
        cache.put(CacheEntry("feeds", PodcastApiClient.json.encodeToString(feeds)))
        AppLog.logger?.log(LogLevel.DEBUG, LogTag.Library, "feeds from server: ${feeds.size}", null)
    }

    suspend fun updateSection(type: ItemType) {
        val page = if (type != ItemType.Continue) {
            val mediaType = if (type == ItemType.Video) MediaKind.Video else MediaKind.Audio
            // start of the current day in seconds, minus 14 days
            val since = clock() / 1000L / 86400L * 86400L - 1209600L
            api.getLatestEpisodes(mediaType, true, since, 50)
        } else {
            api.getInProgressEpisodes(100)
        }
        // Reached only when the request above did not throw, so a failed first audio load leaves
        // the type unloaded and loadAudio tries again.
        loadedTypes.add(type)
        val items = page.items
        logServerFeedUpdate(type.cacheKey, items)
        // Only this type's list is replaced; the other sections stay as they are.
        state.update { it.copy(sections = it.sections + (type to items)) }
        cache.put(CacheEntry(type.cacheKey, PodcastApiClient.json.encodeToString(items)))
    }

    /**
     * Unlike the other loaders, this one does not catch ServerException, so its callers must
     * handle it.
     */
    @Throws(ServerException::class)
    suspend fun loadMoreFeed(feedId: String) {
        val meta = state.value.feedItems[feedId]
        val cursor = meta?.nextCursor
        // Returns without a request when the feed has no page in memory yet, when hasMore is
        // false, or when there is no cursor.
        if (meta == null || !meta.hasMore || cursor == null) return
        val page = server.call { api.getFeedPage(feedId, cursor) }
        // New items are appended, the description is kept and the cursor and hasMore come from the new
        // page.
        storeFeedState(feedId, ItemMeta(meta.episodes + page.items, page.nextCursor, page.hasMore, meta.description))
    }

    suspend fun fetchSources() {
        // The cache is used only while no sources are held; once sources are present, only the
        // server result replaces them.
        if (state.value.sources.isEmpty()) {
            val cached = cache.get("sources")
            val sources = if (cached != null) {
                try {
                    PodcastApiClient.json.decodeFromString<List<Source>>(cached)
                } catch (e: SerializationException) {
                    AppLog.logger?.log(
                        LogLevel.WARN,
                        LogTag.Library,
                        "cached sources unreadable, ignored: ${e.message?.take(200)}",
                        null
                    )
                    null
                }
            } else {
                null
            }
            if (sources != null) {
                state.update { it.copy(sources = sources) }
            }
        }
        if (!isSignedIn()) return
        try {
            server.call {
                val sources = api.getSources()
                state.update { it.copy(sources = sources) }
                cache.put(CacheEntry("sources", PodcastApiClient.json.encodeToString(sources)))
            }
        } catch (e: ServerException) {
            // server unreachable; cached sources stay
        }
    }

    // Counts server items whose local progress is at least as recent as the server's.
    fun logServerFeedUpdate(name: String, items: List<DownloadItem>) {
        // The copy into LinkedHashMap keeps the store's own maps unchanged, and pending entries
        // are merged over saved ones.
        val saved = progressStore.saved.value
        val pending = progressStore.pending.value
        val local = LinkedHashMap(saved)
        ProgressStore.mergePending(local, pending.values)
        // Items with no local entry are not counted, and items without a server time always count.
        // A local updatedAt of 100.0 against a server time of 99.5 counts, and so does one of
        // exactly 100.0.
        val newer = items.count { item ->
            val entry = local[item.id] ?: return@count false
            val serverTime = item.progress?.updatedAt
            serverTime == null || entry.updatedAt >= serverTime
        }
        AppLog.logger?.log(
            LogLevel.DEBUG,
            LogTag.Library,
            "$name from server: ${items.size}, local state newer for $newer",
            null
        )
    }

    suspend fun markAllSeen(feedId: String) {
        // Seconds with a fraction, so 1_700_000_123_456 ms becomes 1700000123.456.
        val time = clock().toDouble() / 1000.0
        try {
            server.call { api.markAllSeen(feedId, time) }
            // The snapshot is taken after the server call. Every episode of the feed is written
            // locally, even those already seen, with no upload signal, since the server already
            // holds the change.
            val snapshot = snapshot()
            progressStore.putAll(
                snapshot.episodes().values
                    .filter { it.feedId == feedId }
                    .map { toEpisodeUpdate(snapshot, it, time) }
            )
        } catch (e: ServerException) {
            // server unreachable: queue the changes locally for a later upload
            val snapshot = snapshot()
            // When offline, only episodes not yet Seen are queued. Each one becomes an upload
            // after changeSignal and flush.
            val todo = snapshot.episodes().values.filter {
                it.feedId == feedId && episodeStatus(snapshot.getProgress(it)) != EpisodeStatus.Seen
            }
            AppLog.logger?.log(
                LogLevel.INFO,
                LogTag.Library,
                "mark all seen failed, queueing ${todo.size} episodes",
                null
            )
            for (item in todo) {
                progressStore.put(toEpisodeUpdate(snapshot, item, time))
            }
            changeSignal.notifyChanged()
            uploader.flush()
        }
        // Runs whether or not the server call worked. The feed is reloaded only if its page is in
        // memory, so a feed never opened is not fetched here.
        refresh()
        if (state.value.feedItems.containsKey(feedId)) {
            refreshFeed(feedId)
        }
    }

    /**
     * Local only: the entry is queued and an upload is asked for, with no direct server call.
     */
    suspend fun markEpisodeSeen(item: DownloadItem) {
        val snapshot = snapshot()
        val time = clock().toDouble() / 1000.0
        progressStore.put(toEpisodeUpdate(snapshot, item, time))
        changeSignal.notifyChanged()
        uploader.flush()
        listener.onChange("marked seen")
        refresh()
    }

    suspend fun refresh() {
        counter.update { it + 1 }
        // counter counts every call, even one that returns here because another refresh holds
        // the flag; compareAndSet lets only one run at a time.
        if (!isSignedIn() || !refreshing.compareAndSet(false, true)) return
        try {
            // audio is only refreshed once it has been loaded
            val types = listOf(ItemType.Continue, ItemType.Video) +
                listOfNotNull(ItemType.Audio.takeIf { loadedTypes.contains(it) })
            // All requests share one server.call. A failure stops the ones after it, while the
            // feeds and sections already updated stay.
            server.call {
                fetchFeeds()
                for (type in types) {
                    updateSection(type)
                }
            }
        } catch (e: ServerException) {
            // server unreachable; state stays as it is
        } finally {
            refreshing.value = false
        }
        // Called after a failed refresh too, but not when the method returned early above.
        listener.onChange("refresh")
    }

    suspend fun markFeedSynced(name: String) {
        try {
            server.call { api.markFeedSynced(name) }
        } catch (e: ServerException) {
            // server unreachable; the refresh below still runs
        }
        // Runs after the marking whether or not it reached the server; refreshFeed then reloads
        // the feed's own page.
        refresh()
        refreshFeed(name)
    }

    suspend fun getResumePosition(context: FeedItem): Long {
        val snapshot = snapshot()
        val episode = snapshot.episodes()[context.id]
        var position = 0L
        if (episode != null) {
            val progress = snapshot.getProgress(episode)
            // The duration comes from the FeedItem, not from the stored progress.
            val duration = context.duration
            if (progress != null) {
                val saved = progress.position
                // resume only past the first 30 s and with at least a minute left
                if (!progress.completed && saved >= 30L &&
                    (duration == null || duration <= 0L || duration - saved >= 60L)
                ) {
                    position = saved
                }
            }
        }
        return position
    }

    suspend fun saveEpisodePosition(
        feedId: String,
        episodeId: String,
        position: Long,
        duration: Long?,
        isCompleted: Boolean
    ) {
        val snapshot = snapshot()
        // An unknown episode, or one belonging to another feed, is dropped silently with no signal
        // or flush.
        val episode = snapshot.episodes()[episodeId] ?: return
        if (episode.feedId != feedId) return
        // A missing duration falls back to the stored progress duration, then to the episode's.
        // Non-positive values become null.
        var length = duration
        if (length == null) {
            length = snapshot.getProgress(episode)?.duration ?: episode.duration
        }
        if (length == null || length <= 0L) {
            length = null
        }
        progressStore.put(
            EpisodeEntry(
                episodeId,
                max(0L, if (isCompleted && length != null) length else position),
                length,
                isCompleted,
                clock().toDouble() / 1000.0
            )
        )
        changeSignal.notifyChanged()
        uploader.flush()
        // No refresh here; callers such as updateEpisode run it themselves.
        if (isCompleted) {
            listener.onChange("marked seen")
        }
    }

    suspend fun onNetworkChanged(isConnected: Boolean) {
        // getAndUpdate returns the previous value, so repeated values, or a first value equal to
        // the initial one, end here without any action.
        val wasConnected = online.getAndUpdate { isConnected }
        if (wasConnected == isConnected) return
        AppLog.logger?.log(LogLevel.INFO, LogTag.Sync, if (isConnected) "network back" else "network lost", null)
        // Losing the connection is only logged. Regaining it uploads the queue first, then
        // refreshes.
        if (!isConnected) return
        uploader.flush()
        refresh()
    }

    fun storeFeedState(name: String, data: ItemMeta) {
        state.update { it.copy(feedItems = it.feedItems + (name to data)) }
    }

    suspend fun snapshot(): EpisodeStateBuilder {
        val current = state.value
        val saved = progressStore.saved.value
        val pending = progressStore.pending.value
        // Pending entries are merged over a copy of the saved ones, as in logServerFeedUpdate, so
        // the snapshot sees changes not yet uploaded.
        val progress = LinkedHashMap(saved)
        ProgressStore.mergePending(progress, pending.values)
        val baseUrl = account.first()?.baseUrl
        val now = clock()
        val downloadsById = downloads.first().associateBy { it.id }
        // The file check casts its argument to String, so a non-String argument throws
        // ClassCastException.
        return EpisodeStateBuilder(current, progress, baseUrl, now, downloadsById, { File(it as String).exists() }, "")
    }

    suspend fun updateEpisode(context: FeedItem) {
        // Acts as a toggle. A Seen episode goes back to position 0, not completed; any other
        // episode is completed at its duration, or at its current position when the duration is
        // null.
        if (context.status == EpisodeStatus.Seen) {
            saveEpisodePosition(context.feedId, context.id, 0L, context.duration, false)
        } else {
            saveEpisodePosition(
                context.feedId,
                context.id,
                context.duration ?: context.position,
                context.duration,
                true
            )
        }
        // Runs even when saveEpisodePosition dropped the change for an unknown episode.
        refresh()
    }

    suspend fun loadSnapshot(): EpisodeStateBuilder = snapshot()

    suspend fun loadShow(feedId: String) = refreshFeed(feedId)

    /**
     * The query over the snapshot, again whenever the library, the progress, the downloads or the
     * account change; key names it in the log.
     */
    fun <T> section(key: String, query: (EpisodeStateBuilder) -> T): Flow<T> =
        combine(state, progressStore.saved, progressStore.pending, downloads, account) { _, _, _, _, _ ->
            val start = System.nanoTime()
            // The query runs on every change from any source; distinctUntilChanged then drops
            // results equal to the last one, so this depends on the equals of T.
            query(snapshot()).also { AppLog.logger?.log(LogLevel.DEBUG, LogTag.Library, "$key in ${formatElapsed(start)}", null) }
        }.distinctUntilChanged()

    // A feed page: the feed's detail and its first episodes, fetched side by side.
    suspend fun loadFeedPage(feedId: String): ItemMeta = coroutineScope {
        val detail = async { RemoteFetchTask(this@SyncRepository, feedId, 0)(this) as FeedDetail }
        // Runs while the detail task above runs. The casts throw ClassCastException if a task
        // returns another type.
        val page = RemoteFetchTask(this@SyncRepository, feedId, 1)(this) as PageResult
        ItemMeta(page.items, page.nextCursor, page.hasMore, detail.await().description)
    }

    // The network monitor: every change of the connection goes to onNetworkChanged.
    suspend fun watchNetwork(online: Flow<Boolean>) = online.collect { onNetworkChanged(it) }
}

/**
 * Integer division truncates, so 2_499_999 ns gives "2 ms".
 */
fun formatElapsed(startNanos: Long): String = "${(System.nanoTime() - startNanos) / 1_000_000} ms"

typealias Uploader = SyncCoordinator
typealias Account = ServerConfig
typealias Download = DownloadedFile

/** The feeds whose next page is being asked for (KpodderApp's `seen`), as PageRequestCoroutine updates it by feed id. */
typealias EpisodeTracker = SetHolder
typealias Repository = SetHolder
typealias Query = String

/** Asks for the queued progress to be uploaded (KpodderApp: DispatchTask kind 1). */
interface ChangeSignal : () -> Any? {
    fun notifyChanged() {
        // The result of invoke is discarded.
        invoke()
    }
}

/** Hears that the library changed, with the reason ("refresh", "marked seen"). */
fun interface ChangeListener {
    fun onChange(reason: String)
}
