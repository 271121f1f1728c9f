package unnamed;

/** The marker heap of a delayed task that was disposed. */
public final class DelayedTaskMarkers {
    public static final Sentinel DISPOSED_TASK = new Sentinel("REMOVED_TASK");
}
