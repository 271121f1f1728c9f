package unnamed;

/**
 * A counter that a loop adds to.
 */
public final class Counter {
    public int value;
}
