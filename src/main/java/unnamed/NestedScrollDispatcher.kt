/*
 * Routes fling velocities to the parent resolved through the attached node and supplies a
 * coroutine scope for nested scrolling; pre-fling falls back to fallbackParent when no parent
 * resolves.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class NestedScrollDispatcher internal constructor() {
    var parent: ScrollNode? = null
    var fallbackParent: ScrollNode? = null
    var scope: CoroutineScope? = null

    /**
     * Reads scope at call time, so later assignments to scope are seen unless this lambda is
     * replaced.
     */
    var scopeProvider: () -> CoroutineScope? = { scope }

    internal suspend fun dispatchPreFling(available: FlingVelocity, velocity: FlingVelocity): FlingVelocity {
        // The fallback parent is only asked when no parent node is attached
        val res = if (parent?.findParent() == null) {
            // A zero velocity is returned when neither parent is available.
            fallbackParent?.onPreFling(available, velocity) ?: FlingVelocity(0L)
        } else {
            parent?.findParent()?.onPreFling(available, velocity) ?: FlingVelocity(0L)
        }
        return res
    }

    internal suspend fun dispatchPostFling(consumed: FlingVelocity): FlingVelocity {
        // Unlike pre-fling, fallbackParent is never consulted here.
        val res = parent?.findParent()?.onPostFling(consumed) ?: FlingVelocity(0L)
        return res
    }

    fun getNestedScrollScope(): CoroutineScope {
        // Throws IllegalStateException when the provider yields null.
        return scopeProvider()
            ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
    }
}
