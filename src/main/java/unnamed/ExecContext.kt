package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context made by joining others; it reads and joins as the context it holds.
 */
class ExecContext(context: CoroutineContext) : CoroutineContext by context
