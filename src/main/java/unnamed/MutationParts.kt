package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** Compose's MutatePriority. */
typealias MutationPriority = MutatePriority

/** Compose's Mutator: a running mutation, its priority and job. */
class ActiveMutation(@JvmField val priority: MutationPriority, @JvmField val job: Job) {
    fun canInterrupt(other: ActiveMutation) = priority >= other.priority
}

/**
 * Compose's MutatorMutex: the mutex mutations run under, and the current mutation, which a new one
 * of at least its priority cancels and replaces.
 */
class MutationLock {
    @JvmField
    val mutex = Mutex()
    @JvmField
    val current = AtomicReference<ActiveMutation?>(null)

    fun install(mutation: ActiveMutation) {
        while (true) {
            val old = current.get()
            if (old != null && !mutation.canInterrupt(old)) throw CancellationException("Current mutation had a higher priority")
            if (current.compareAndSet(old, mutation)) {
                old?.job?.cancel(CancellationException("Mutation interrupted"))
                return
            }
        }
    }
}
