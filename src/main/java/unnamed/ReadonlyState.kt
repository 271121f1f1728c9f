package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only state flow: the current value and its changes, from the state flow it holds.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ReadonlyState<T>(@JvmField val flow: StateFlow<T>) : StateFlow<T> by flow
