/*
 * Collects upstream through a ForwardingSink that passes values on to the given sink, with a
 * result holder that starts at NONE and is shared with that sink.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.Unit;

public final class SharedFlowForwarder implements ValueStream {
    public ValueStream upstream;

    @Override
    public final Object collect(ValueSink sink, Continuation continuation) {
        ResultHolder resultHolder = new ResultHolder();
        resultHolder.value = NullMarkers.NONE;
        ValueStream upstream = this.upstream;
        ForwardingSink forwardingSink = new ForwardingSink((byte) 0);
        forwardingSink.holder = resultHolder;
        forwardingSink.downstream = sink;
        VarHandle.storeStoreFence();
        Object result = upstream.collect(forwardingSink, continuation);
        // A suspended marker is handed back as is; any other result becomes Unit.
        return result == CoroutineState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
