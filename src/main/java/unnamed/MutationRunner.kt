package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] on [receiver] as the current mutation of [lock] and holds the lock's mutex for the whole call.
 */
class MutationRunner<T, R>(
    private val priority: MutationPriority,
    private val lock: MutationLock,
    private val block: suspend T.() -> R,
    private val receiver: T,
) {
    suspend operator fun invoke(scope: CoroutineScope): R {
        // Needs a Job in the caller's context; the !! throws when there is none.
        val mutation = ActiveMutation(priority, scope.coroutineContext[Job]!!)
        lock.install(mutation)
        val mutex = lock.mutex
        // The mutex stays held while block runs, so mutations under this lock run one at a time.
        mutex.lock()
        try {
            try {
                return receiver.block()
            } finally {
                // Only clear the slot if no newer mutation has replaced this one
                lock.current.compareAndSet(mutation, null)
            }
        } finally {
            mutex.unlock(null)
        }
    }
}
