package unnamed;

/** A ViewCompat field, read for its class's initialization. */
public final class xi4 {
    public static int a;
}
