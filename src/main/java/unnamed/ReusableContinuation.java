package unnamed;

/** kotlinx.coroutines' DispatchedContinuation: its state is claimed and released by offset. */
public final class ReusableContinuation {
    public static final long STATE_OFFSET;
    public volatile Object state;

    static {
        try {
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(ReusableContinuation.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
