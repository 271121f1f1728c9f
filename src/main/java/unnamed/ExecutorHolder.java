package unnamed;

import java.util.concurrent.ExecutorService;

/** The disk-IO executor of a task executor, with the lock that guards it. */
public final class ExecutorHolder {
    public Object lock;
    public ExecutorService executor;
}
