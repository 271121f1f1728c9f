/*
 * Lazily created process-wide holder of a four-thread fixed pool. getInstance uses double-checked
 * locking on the volatile instance so concurrent first callers share one manager; the constructor
 * fills an ExecutorHolder with a lock object and the pool, whose threads come from a
 * ThreadFactoryImpl counting from zero.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorManager extends ManagerBase {
    public static volatile ExecutorManager instance;
    public static final ExecutorTask defaultTask = new ExecutorTask((byte) 0);
    public final ExecutorHolder executors;

    public ExecutorManager() {
        ExecutorHolder holder = new ExecutorHolder();
        holder.lock = new Object();
        ThreadFactoryImpl threadFactory = new ThreadFactoryImpl();
        threadFactory.threadCount = new AtomicInteger(0);
        // The fences order the holder's field writes before the holder reference is published to
        // other threads.
        VarHandle.storeStoreFence();
        holder.executor = Executors.newFixedThreadPool(4, threadFactory);
        VarHandle.storeStoreFence();
        executors = holder;
    }

    public static ExecutorManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ExecutorManager.class) {
            // Second check under the class lock stops two threads that both saw null from each
            // building a pool.
            if (instance == null) {
                instance = new ExecutorManager();
            }
        }
        return instance;
    }
}
