/*
 * Keeps two maps of episode entries keyed by episode id, mirrorState and outboxState, in step with
 * their database tables. loadState fills both maps from episodeDao. Later writes merge through
 * collectNew, which keeps the newer entry for each id, and store only the entries that changed.
 * Each suspending write holds the Mutex around both the map update and the database call. All
 * lateinit fields must be assigned before any method runs.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

/** SyncRepository's name for the outbox. */
typealias ProgressStore = EpisodeOutbox

class EpisodeOutbox {
    lateinit var episodeDao: Database
    lateinit var lock: Mutex
    lateinit var mirrorState: MutableState<Map<String, EpisodeEntry>>
    lateinit var outboxState: MutableState<Map<String, EpisodeEntry>>
    lateinit var mergedStates: Flow<Map<String, EpisodeEntry>>
    /**
     * Set once and never cleared here, so load and refresh read the tables only on the first call.
     */
    @JvmField
    var loaded = false

    // The server-confirmed entries (the mirror table) and the ones waiting for upload (the outbox
    // table).
    val saved: MutableState<Map<String, EpisodeEntry>> get() = mirrorState
    val pending: MutableState<Map<String, EpisodeEntry>> get() = outboxState
    private val dispatcher get() = lock

    // Reads both tables once and caches them, keyed by episode id.
    suspend fun loadState() {
        dispatcher.lock()
        try {
            if (!loaded) {
                mirrorState.value =
                    episodeDao.loadMirror()
                        .associateBy({ it.entry.episodeId }, { it.entry })
                outboxState.value =
                    episodeDao.loadOutbox()
                        .associateBy({ it.entry.episodeId }, { it.entry })
                loaded = true
            }
        } finally {
            // Unlocking in finally releases the Mutex on early returns and exceptions too. The
            // null owner matches the ownerless lock call.
            dispatcher.unlock(null)
        }
    }

    suspend fun enqueue(entry: EpisodeEntry) {
        dispatcher.lock()
        try {
            val currentValue: Map<String, EpisodeEntry> = outboxState.value
            val updatedValues = LinkedHashMap(currentValue)
            // Merging into a copy means an older or identical entry leaves both the map and the
            // table untouched. The new map is published only when something changed.
            if (collectNew(updatedValues, listOf(entry)).isEmpty()) return
            outboxState.value = updatedValues
            val row = OutboxRecord()
            row.entry = entry
            episodeDao.insertOutbox(row)
        } finally {
            dispatcher.unlock(null)
        }
    }

    suspend fun enqueueAll(entries: Collection<EpisodeEntry>) {
        dispatcher.lock()
        try {
            // Server entries merge into the mirror rather than the outbox. Only the entries that
            // collectNew reports as changed are inserted.
            val currentValue: Map<String, EpisodeEntry> = mirrorState.value
            val updatedValues = LinkedHashMap(currentValue)
            val newEntries = collectNew(updatedValues, entries)
            if (newEntries.isEmpty()) return
            mirrorState.value = updatedValues
            episodeDao.insertMirror(newEntries.map {
                val row = OutboxHolder()
                row.entry = it
                row
            })
        } finally {
            dispatcher.unlock(null)
        }
    }

    suspend fun clearMirror() {
        dispatcher.lock()
        try {
            mirrorState.value = emptyMap()
            episodeDao.clearMirror()
        } finally {
            dispatcher.unlock(null)
        }
    }

    suspend fun removeFromOutbox(entry: EpisodeEntry) {
        dispatcher.lock()
        try {
            val currentValue: Map<String, EpisodeEntry> = outboxState.value
            val episodeId = entry.episodeId
            // Only remove when the stored entry is still the one given.
            if (currentValue[episodeId] != entry) return
            // The equality check keeps a newer entry queued meanwhile. If the entry with updatedAt
            // 5 was uploaded but 7 is now queued, 7 stays.
            outboxState.value = outboxState.value - episodeId
            episodeDao.deleteOutbox(episodeId)
        } finally {
            dispatcher.unlock(null)
        }
    }

    /**
     * Reads without the lock and returns the outbox oldest first by updatedAt.
     */
    fun getSortedValues(): List<EpisodeEntry> {
        return outboxState.value.values.sortedBy { it.updatedAt }
    }

    // The mirror with the pending entries laid over it, as the screens show progress.
    fun merged(mirror: Map<String, EpisodeEntry>, outbox: Map<String, EpisodeEntry>): Map<String, EpisodeEntry> {
        // Works on a copy, so neither input map changes. An outbox entry replaces the mirror entry
        // unless it is older.
        val merged = LinkedHashMap(mirror)
        collectNew(merged, outbox.values)
        return merged
    }

    // The names the callers use.
    suspend fun load() = loadState()
    suspend fun refresh() = loadState()
    fun pending(): List<EpisodeEntry> = getSortedValues()
    suspend fun put(entry: EpisodeEntry) = enqueue(entry)
    suspend fun putAll(entries: Collection<EpisodeEntry>) = enqueueAll(entries)
    suspend fun applyServerEntries(entries: Collection<EpisodeEntry>) = enqueueAll(entries)
    suspend fun removeEntry(entry: EpisodeEntry) = removeFromOutbox(entry)
    suspend fun dropMirror() = clearMirror()

    companion object {
        @JvmStatic
        fun mergePending(state: LinkedHashMap<String, EpisodeEntry>, newEntries: Collection<EpisodeEntry>) = collectNew(state, newEntries)

        // Stores each entry that is not older than the one already held for its id,
        // and returns those that differ from the previously held entry.
        @JvmStatic
        fun collectNew(state: LinkedHashMap<String, EpisodeEntry>, newEntries: Collection<EpisodeEntry>): ArrayList<EpisodeEntry> {
            val result = ArrayList<EpisodeEntry>()
            for (newEntry in newEntries) {
                val oldEntry = state[newEntry.episodeId]
                // A held entry with updatedAt 5 skips a new one at 4. A new entry at 5 or 6
                // replaces it, so ties go to the newcomer.
                if (oldEntry != null && !(newEntry.updatedAt >= oldEntry.updatedAt)) continue
                state[newEntry.episodeId] = newEntry
                // An equal entry is still stored but not reported, so callers persist nothing for
                // it.
                if (oldEntry == newEntry) continue
                result.add(newEntry)
            }
            return result
        }
    }
}
