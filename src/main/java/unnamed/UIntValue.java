package unnamed;

/** Kotlin's boxed UInt. */
public final class UIntValue {
    public int value;
}
