package unnamed

import kotlinx.coroutines.sync.Mutex

/**
 * A coroutine mutex, unlocked at first: lock() suspends until it is free.
 */
class AsyncLock : Mutex by Mutex()
