package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Guava's InterruptibleTask: runs the callable into its future once. The slot holds the running
 * thread, a blocker while the thread is being interrupted, then DONE.
 */
public final class RunningTask extends AtomicReference<Runnable> implements Runnable {
    public static final NoOpRunnable PARKED = new NoOpRunnable();
    public static final NoOpRunnable DONE = new NoOpRunnable();
    public final TaskFuture future;
    public final Callable callable;

    public RunningTask(TaskFuture future, Callable callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public void run() {
        Thread current = Thread.currentThread();
        if (!compareAndSet(null, current)) return;
        try {
            future.complete(callable);
        } finally {
            while (!compareAndSet(current, DONE) && get() != DONE) Thread.yield();
        }
    }

    @Override
    public String toString() {
        return callable.toString();
    }
}
