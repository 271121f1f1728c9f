package unnamed;

/** Kotlin's boxed ULong. */
public final class ge4 {
    public long j;
}
