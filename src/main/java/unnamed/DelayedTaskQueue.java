package unnamed;

/** kotlinx.coroutines' DelayedTaskQueue: the event loop's heap of delayed tasks. */
public abstract class DelayedTaskQueue extends ObjectHeap {
    public DelayedTask2[] heapArray;
    public long timeNow;

    public abstract void addTask(DelayedTask2 task);

    public abstract void removeAtIndex(int index);
}
