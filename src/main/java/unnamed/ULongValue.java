package unnamed;

/** Kotlin's boxed ULong. */
public final class ULongValue {
    public long value;
}
