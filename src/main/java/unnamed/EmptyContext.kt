package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine context with no elements.
 */
object EmptyContext : CoroutineContext by EmptyCoroutineContext
