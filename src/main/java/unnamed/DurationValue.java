package unnamed;

/** Kotlin's Duration, boxed: DEFAULT is Duration.ZERO. */
public final class DurationValue {
    public static final DurationValue DEFAULT = new DurationValue(0L);
    public final long value;

    public DurationValue(long value) {
        this.value = value;
    }
}
