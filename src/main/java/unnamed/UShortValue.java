package unnamed;

/** Kotlin's boxed UShort. */
public class UShortValue {
    public short value;
}
