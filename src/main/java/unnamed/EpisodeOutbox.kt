package unnamed

class EpisodeOutbox {
    lateinit var scope: RepositoryScope
    lateinit var dispatcher: CoroutineJob
    lateinit var database: EpisodeDatabase
    lateinit var mirrorState: MapState<Map<String, EpisodeEntry>>
    lateinit var outboxState: MapState<Map<String, EpisodeEntry>>
    @JvmField
    var loaded = false

    // Reads both tables once and caches them, keyed by episode id.
    suspend fun loadState() {
        dispatcher.lock()
        try {
            // The flag is checked under the lock, so concurrent callers read the tables only once.
            if (!loaded) {
                mirrorState.updateState(null,
                    (Transactions.execute(database.executor, true, false,
                        SelectQuery(query = "SELECT * FROM mirror")) as Iterable<MirrorRow>)
                        .associateBy({ it.entry.episodeId }, { it.entry }))
                outboxState.updateState(null,
                    (Transactions.execute(database.executor, true, false,
                        SelectQuery(query = "SELECT * FROM outbox")) as Iterable<OutboxRow>)
                        .associateBy({ it.entry.episodeId }, { it.entry }))
                loaded = true
            }
        } finally {
            dispatcher.unlock(null)
        }
    }

    suspend fun enqueue(entry: EpisodeEntry) {
        dispatcher.lock()
        try {
            val currentValue: Map<String, EpisodeEntry> = outboxState.getValue()
            val updatedValues = LinkedHashMap(currentValue)
            // Nothing new means the cache is left unpublished and no row is written. The return
            // still passes through the finally, which releases the lock.
            if (collectNew(updatedValues, listOf(entry)).isEmpty()) return
            outboxState.updateState(null, updatedValues)
            val row = OutboxRow()
            row.entry = entry
            Transactions.execute(database.executor, false, true,
                InsertQuery(database = database, rows = listOf(row)))
        } finally {
            dispatcher.unlock(null)
        }
    }

    suspend fun enqueueAll(entries: ArrayList<EpisodeEntry>) {
        dispatcher.lock()
        try {
            val currentValue: Map<String, EpisodeEntry> = mirrorState.getValue()
            val updatedValues = LinkedHashMap(currentValue)
            val newEntries = collectNew(updatedValues, entries)
            // Only the entries returned by collectNew are inserted, not the whole batch.
            if (newEntries.isEmpty()) return
            mirrorState.updateState(null, updatedValues)
            Transactions.execute(database.executor, false, true,
                InsertQuery(database = database, rows = newEntries.map {
                    val row = MirrorRow()
                    row.entry = it
                    row
                }))
        } finally {
            dispatcher.unlock(null)
        }
    }

    suspend fun clearMirror() {
        dispatcher.lock()
        try {
            // The loaded flag stays true, so loadState will not refill the cleared mirror.
            mirrorState.updateState(null, emptyMap())
            Transactions.execute(database.executor, false, true, ClearQuery(query = "DELETE FROM mirror"))
        } finally {
            dispatcher.unlock(null)
        }
    }

    suspend fun removeFromOutbox(entry: EpisodeEntry) {
        dispatcher.lock()
        try {
            val currentValue: Map<String, EpisodeEntry> = outboxState.getValue()
            val episodeId = entry.episodeId
            // Only remove when the stored entry is still the one given.
            if (currentValue[episodeId] != entry) return
            outboxState.updateState(null, outboxState.getValue() - episodeId)
            Transactions.execute(database.executor, false, true,
                DeleteQuery(query = "DELETE FROM outbox WHERE episode_id = ?", args = episodeId))
        } finally {
            dispatcher.unlock(null)
        }
    }

    fun getSortedValues(): List<EpisodeEntry> {
        // This reads the cached outbox without taking the lock.
        return outboxState.getValue().values.sortedWith(PairComparator())
    }

    companion object {
        // Stores each entry that is not older than the one already held for its id,
        // and returns those that differ from the previously held entry.
        @JvmStatic
        fun collectNew(state: LinkedHashMap<String, EpisodeEntry>, newEntries: Collection<EpisodeEntry>): ArrayList<EpisodeEntry> {
            val result = ArrayList<EpisodeEntry>()
            for (newEntry in newEntries) {
                val oldEntry = state[newEntry.episodeId]
                // An older updatedAt is skipped, while an equal one replaces the held entry. For
                // example, if the entry held has updatedAt 5, a new entry at 4 is dropped and one
                // at 5 is stored.
                if (oldEntry != null && !(newEntry.updatedAt >= oldEntry.updatedAt)) continue
                state[newEntry.episodeId] = newEntry
                // An entry equal to the held one is stored but not returned, so callers write
                // nothing for it.
                if (oldEntry == newEntry) continue
                result.add(newEntry)
            }
            return result
        }
    }
}
