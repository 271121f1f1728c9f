package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/** Guava's Blocker: stands in a RunningTask's slot while its thread is being interrupted. */
public final class TaskBlocker extends AbstractOwnableSynchronizer implements Runnable {
    public final RunningTask task;

    public TaskBlocker(RunningTask task) {
        this.task = task;
    }

    public void setOwner(Thread thread) {
        setExclusiveOwnerThread(thread);
    }

    @Override
    public void run() {
    }
}
