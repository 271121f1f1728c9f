/*
 * Adapts a Callable into a cancellable RunnableFuture. run executes the held RunningTask, and
 * interruptTask reaches whichever thread is currently running it. Both clear sync afterwards, so
 * the callable is released once it is done or cancelled.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

public final class CallableTask extends TaskFuture implements RunnableFuture {
    /**
     * Volatile so that run, interruptTask and describe on different threads see the latest task or
     * null.
     */
    public volatile RunningTask sync;

    public CallableTask(Callable callable) {
        this.sync = new RunningTask(this, callable);
    }

    // When cancelled with interruption, interrupts the thread running the task; the task is then dropped.
    @Override
    public final void interruptTask() {
        TaskBlocker waiter;
        RunningTask task;
        if (this.valueField instanceof FutureState.Cancelled) {
            boolean interrupted = ((FutureState.Cancelled) this.valueField).interrupted;
            if (interrupted && (task = this.sync) != null) {
                NoOpRunnable inter = RunningTask.PARKED;
                NoOpRunnable intr = RunningTask.DONE;
                Runnable r = (Runnable) task.get();
                if (r instanceof Thread) {
                    waiter = new TaskBlocker(task);
                    waiter.setOwner(Thread.currentThread());
                    // The compare-and-set installs the blocker only if the slot still holds the
                    // running thread. The interrupt is skipped when the task has already moved on
                    // or another canceller got there first.
                    if (task.compareAndSet(r, waiter)) {
                        try {
                            Thread t = (Thread) r;
                            t.interrupt();
                        } finally {
                            // The slot ends as DONE even if interrupt throws. If the runner parked
                            // itself meanwhile, the slot reads PARKED and the runner is unparked
                            // so it isn't left waiting.
                            Runnable old = (Runnable) task.getAndSet(intr);
                            if (old == inter) {
                                LockSupport.unpark((Thread) r);
                            }
                        }
                    }
                }
            }
        }
        // Runs whether or not an interruption happened.
        this.sync = null;
    }

    @Override
    public final void run() {
        RunningTask task = this.sync;
        if (task != null) {
            task.run();
        }
        this.sync = null;
    }

    @Override
    public final String describe() {
        RunningTask tinyCalc = this.sync;
        if (tinyCalc != null) {
            return "task=[" + tinyCalc + "]";
        }
        return super.describe();
    }
}
