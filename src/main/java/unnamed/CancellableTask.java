package unnamed;

/** kotlinx.coroutines' CancellableContinuationImpl, as a child of a job. */
public abstract class CancellableTask {
    public Object delegate;

    public abstract Throwable getCancellationCause(Object job);

    public abstract boolean isReusable();

    public abstract boolean cancel(Throwable cause);

    public abstract void detachChild();
}
