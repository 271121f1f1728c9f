package unnamed;

/** kotlinx.coroutines' EventLoopImplBase: completed is 1 once the loop no longer takes tasks. */
public abstract class EventLoop {
    public static int LOOP_STATE;
    public static final long COMPLETED_OFFSET;
    public volatile int completed;

    static {
        try {
            COMPLETED_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(EventLoop.class.getDeclaredField("completed"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
