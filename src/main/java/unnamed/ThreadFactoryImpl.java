package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the disk-IO threads, each numbered by the count. */
public final class ThreadFactoryImpl implements ThreadFactory {
    public AtomicInteger threadCount;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "arch_disk_io_" + threadCount.getAndIncrement());
    }
}
