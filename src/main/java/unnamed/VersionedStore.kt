/*
 * Holds a StoreState in a MapState that must be assigned before any call. Callers can read that
 * value or stream it to a collector. setIfNewer replaces it through a compare-and-set loop that
 * keeps the higher version.
 */
package unnamed

class VersionedStore {

    lateinit var state: MapState<StoreState>

    suspend fun writeTo(collector: ValueCollector) {
        state.writeTo(collector)
    }

    fun getData(): StoreState {
        return state.getValue()
    }

    /**
     * Retries until compareAndSet succeeds against concurrent writers and returns what ended up
     * stored. A tombstone or Empty is always replaced. A VersionedValue is replaced only by a
     * strictly higher version, so an equal version keeps the old one. Pending is never replaced.
     */
    fun setIfNewer(newValue: StoreState): StoreState? {
        val state = this.state

        while (true) {
            val oldValue = state.getValue()

            // Keeps the current value unless the new one replaces it.
            val newOldValue: StoreState = when (oldValue) {
                is ValueTombstone -> {
                    newValue
                }
                Empty -> {
                    newValue
                }
                is VersionedValue -> {
                    if (newValue.version <= oldValue.version) {
                        oldValue
                    } else {
                        newValue
                    }
                }
                is Pending -> {
                    oldValue
                }
                is Error -> {
                    ErrorLog.throwIllegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    return null
                }
                else -> {
                    ErrorLog.throwNoWhenBranch()
                    return null
                }
            }

            if (state.compareAndSet(oldValue, newOldValue)) {
                return newOldValue
            }
        }
    }
}
