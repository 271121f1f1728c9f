package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A mutable state flow: reads and writes go to the state flow it holds.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MutableState<T>(state: MutableStateFlow<T>) : MutableStateFlow<T> by state
