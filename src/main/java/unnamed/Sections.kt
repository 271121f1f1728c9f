package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The flows KpodderApp builds for the sync repository.

/**
 * A home section picked from the library snapshot, by kind: 4 the feeds, 5 the episodes to
 * continue, 6 the new videos, 7 the new audio.
 */
class SectionSelector(@JvmField val kind: Byte) : (EpisodeStateBuilder) -> Any? {
    override fun invoke(snapshot: EpisodeStateBuilder): Any? = when (kind.toInt()) {
        4 -> snapshot.feedRows()
        5 -> snapshot.inProgressEpisodes().map { snapshot.buildState(it as DownloadItem) }
        6 -> snapshot.itemsByType(ItemType.Video)
        else -> snapshot.itemsByType(ItemType.Audio)
    }
}

/** The library snapshot again whenever the downloads or the refresh count change. */
class SectionsMerge(
    private val repository: SyncRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(downloads: Any?, refreshCount: Any?): Any? = repository.snapshot()
}

/**
 * A state's values mapped by kind: 0 the library's feeds, 1 its home sections, 2 the progress
 * entries an outbox map holds. [first] is the state.
 */
class StateMapper(@JvmField val kind: Byte) : Flow<Any?> {
    @JvmField var first: Flow<*>? = null

    override suspend fun collect(collector: FlowCollector<Any?>) {
        first!!.collect { value ->
            collector.emit(
                when (kind.toInt()) {
                    0 -> (value as ItemSnapshot).feeds
                    1 -> (value as ItemSnapshot).sections
                    else -> (value as Map<*, *>).values.toList()
                }
            )
        }
    }
}

/** Kind 3: the repository's feeds whose next page is being asked for ([third], starting empty); PageRequestCoroutine adds and removes them. */
class SetHolder(@JvmField val kind: Byte) {
    @JvmField var third: Any? = null

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun update(transform: (Set<Query>) -> Set<Query>) {
        third = transform(third as Set<Query>)
    }

    operator fun contains(query: Query) = query in third as Set<*>
}

/** Kind 28: the repository's updates, the library state as it changes. */
class ItemBlock(
    private val repository: SyncRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitAll(repository.state)
}
