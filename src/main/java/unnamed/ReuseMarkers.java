package unnamed;

/** The marker state of a reusable continuation that a coroutine has claimed. */
public final class ReuseMarkers {
    public static final Sentinel REUSABLE_CLAIMED = new Sentinel("REUSABLE_CLAIMED");
}
