package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

public final class Scopes {
    /**
     * The elements of both contexts; where both hold one of a kind, second's is kept.
     */
    public static ExecContext plus(CoroutineContext first, CoroutineContext second) {
        return new ExecContext(first.plus(second));
    }

    /**
     * The flow's latest value as a state, collected in scope as started says, initial until then.
     */
    public static ReadonlyState stateIn(Flow flow, CoroutineScope scope, SharingStarted started, Object initial) {
        return new ReadonlyState(FlowKt.stateIn(flow, scope, started, initial));
    }
}
