package unnamed

import kotlinx.coroutines.flow.Flow

/** A Room query flow: emits the query's result now and again whenever its tables change. */
class QueryFlow<T>(flow: Flow<T>) : Flow<T> by flow
