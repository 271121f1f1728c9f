package unnamed;

/** Kotlin's boxed UInt. */
public final class be4 {
    public int j;
}
