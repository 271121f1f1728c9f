package unnamed;

/** Fails on a state the code does not expect. */
public final class Diagnostics {
    public static void report() {
        throw new IllegalStateException();
    }

    public static void reportUnexpected() {
        report();
    }
}
