package unnamed;

/**
 * Implements a delayed task.
 *
 * @property nanoTime the desired start time of the task in nanoseconds.
 */
public abstract class DelayedTask2 implements Runnable, Comparable, Disposable
{
    public long nanoTime;
    private volatile Object _heap;
    public int heapIndex;

    /**
     * Creates the task.
     *
     * @param nanoTime time at which to schedule the task
     */
    public DelayedTask2(long nanoTime)
    {
        this.nanoTime = nanoTime;
        // -1 marks the task as not yet placed in any queue heap.
        heapIndex = -1;
    }

    /**
     * Implements [compareTo] based on [nanoTime].
     */
    @Override
    public final int compareTo(Object otherObj)
    {
        DelayedTask2 other = (DelayedTask2) otherObj;
        // Ordering uses the sign of the difference instead of comparing the values directly. This
        // way, times that wrapped past Long.MAX_VALUE still sort after earlier ones, as
        // System.nanoTime values do.
        long diff = nanoTime - other.nanoTime;
        if (diff > 0L) return 1;
        if (diff < 0L) return -1;
        return 0;
    }

    /**
     * Synchronized scheduling of the task into the target tasks heap.
     *
     * @param now current nano time
     * @param delayedQueue target heap
     * @param eventLoop the event loop whose completion flag decides whether the task may still be scheduled
     * @returns `0 - OK, 1 - event loop completed, 2 - disposed task element`
     */
    public final int schedule(long now, DelayedTaskQueue delayedQueue, EventLoop eventLoop)
    {
        // The task lock is taken first and the queue lock second. dispose takes them in the same
        // order, so the two cannot deadlock each other.
        synchronized (this)
        {
            Object heapObj = _heap;
            if (heapObj == DelayedTaskMarkers.DISPOSED_TASK) return 2; // don't add -- was already disposed
            synchronized (delayedQueue)
            {
                DelayedTask2[] delayedItems = delayedQueue.heapArray;
                DelayedTask2 firstItem = delayedItems != null ? delayedItems[0] : null;
                int loopState = EventLoop.LOOP_STATE;

                // The completion flag is read under the queue lock, so no task is added once the
                // loop has completed.
                boolean loopCompleted = UnsafeHolder.UNSAFE.getIntVolatile(eventLoop, EventLoop.COMPLETED_OFFSET) == 1;
                if (loopCompleted)
                {
                    return 1;
                }

                if (firstItem == null)
                {
                    // queue is empty
                    delayedQueue.timeNow = now;
                }
                else
                {
                    long firstTime = firstItem.nanoTime;
                    // This is the earlier of the head task's time and now, chosen by the sign of
                    // their difference.
                    long minTime = firstTime - now < 0L ? firstTime : now;
                    // timeNow only ever moves forward.
                    if (minTime - delayedQueue.timeNow > 0L) delayedQueue.timeNow = minTime;
                }
                // A task due before the queue's time is clamped to it. For example, with timeNow
                // 100 and nanoTime 90, nanoTime becomes 100.
                if (nanoTime - delayedQueue.timeNow < 0L) nanoTime = delayedQueue.timeNow;
                delayedQueue.addTask(this);
                return 0;
            }
        }
    }

    public final void setHeap(DelayedTaskQueue heap)
    {
        // Once disposed, a task can never be attached to a heap again.
        if (_heap != DelayedTaskMarkers.DISPOSED_TASK)
        {
            _heap = heap;
            return;
        }
        ErrorLog.fail("Failed requirement.");
    }

    @Override
    public final void dispose()
    {
        synchronized (this)
        {
            Object heap = _heap;
            if (heap == DelayedTaskMarkers.DISPOSED_TASK) return; // already disposed
            Object queueObj = heap != null && heap instanceof DelayedTaskQueue ? heap : null;
            if (queueObj != null) {
                DelayedTaskQueue queue = (DelayedTaskQueue) queueObj;
                synchronized (queue) {
                    Object heap2 = _heap;
                    Object currentHeap = heap2 != null && heap2 instanceof ObjectHeap ? heap2 : null;
                    if (currentHeap != null) queue.removeAtIndex(heapIndex);
                    DelayedTaskQueue castQueue = (DelayedTaskQueue) queueObj;
                }
            }
            // This is set last, after any removal. Later schedule calls then return 2, and setHeap
            // fails.
            _heap = DelayedTaskMarkers.DISPOSED_TASK;
        }
    }

    @Override
    public String toString()
    {
        return "Delayed[nanos=" + nanoTime + "]";
    }
}
