/*
 * Wraps a new MutableStateFlow holding the initial value as MutableState.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlowKt;

public final class States {
    public static MutableState mutableOf(Object initial) {
        return new MutableState(StateFlowKt.MutableStateFlow(initial));
    }
}
