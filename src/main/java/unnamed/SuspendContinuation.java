package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The continuation a suspending call resumes, handing each result on to the real one it wraps.
 */
public final class SuspendContinuation implements Continuation<Object> {
    public final Continuation delegate;

    public SuspendContinuation(Continuation delegate) {
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
