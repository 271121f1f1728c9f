package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A source's row: what refreshes or removes it, its id, and whether a refresh is running. */
class SourceItemModel(@JvmField val manager: SourceActions, @JvmField val sourceId: String, @JvmField val loading: MutableStateFlow<Boolean>)

interface SourceActions {
    suspend fun refresh(sourceId: String)

    suspend fun remove(sourceId: String)
}

typealias SourceException = ApiException
