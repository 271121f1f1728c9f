package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A cold flow, collected as the flow it holds.
 */
class DataFlow<T>(flow: Flow<T>) : Flow<T> by flow
