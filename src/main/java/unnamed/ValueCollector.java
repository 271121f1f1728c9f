package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow collector: implementers write emit(value, SuspendContinuation), and the real flow's
 * emit(value, Continuation) hands on to it.
 */
public interface ValueCollector extends FlowCollector<Object> {
    Object emit(Object value, SuspendContinuation continuation);

    @Override
    default Object emit(Object value, Continuation<? super Unit> continuation) {
        return emit(value, new SuspendContinuation(continuation));
    }
}
