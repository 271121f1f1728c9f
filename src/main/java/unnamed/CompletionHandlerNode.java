package unnamed;

/** kotlinx.coroutines' JobNode: a handler told when its job fails or is cancelled. */
public abstract class CompletionHandlerNode {
    public Object job;

    public Object getJob() {
        return job;
    }

    public abstract boolean isInterruptible();

    public abstract void onError(Throwable cause);
}
