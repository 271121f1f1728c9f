package unnamed;

/** Kotlin's boxed UShort, under its short name. */
public final class me4 extends UShortValue {
}
