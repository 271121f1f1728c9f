package unnamed

import kotlinx.coroutines.sync.Mutex

/**
 * The lock a repository holds while it changes its state.
 */
typealias CoroutineJob = Mutex
