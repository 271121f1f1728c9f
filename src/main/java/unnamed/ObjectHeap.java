package unnamed;

/** kotlinx.coroutines' ThreadSafeHeap: a heap of tasks ordered by time. */
public abstract class ObjectHeap {
}
