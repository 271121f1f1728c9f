/*
 * Extends Guava's AbstractFuture so that cancel also records a Cancelled state, complete settles
 * the future from a Callable, and pending text passes through describe.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import java.util.concurrent.Callable;

/** Guava's AbstractFuture, with its cancelled state kept where its tasks read it. */
public abstract class TaskFuture extends AbstractFuture {
    public volatile Object valueField;

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A future that is already done keeps its valueField as it was.
        if (!isDone()) valueField = new FutureState.Cancelled(mayInterruptIfRunning);
        return super.cancel(mayInterruptIfRunning);
    }

    public void complete(Callable callable) {
        try {
            set(callable.call());
        } catch (Throwable error) {
            setException(error);
        }
    }

    public String describe() {
        // This calls the superclass directly. Calling pendingToString here would go back through
        // the override and loop forever.
        return super.pendingToString();
    }

    @Override
    protected String pendingToString() {
        return describe();
    }
}
