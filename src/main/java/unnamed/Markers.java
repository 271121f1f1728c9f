package unnamed;

/** Kotlin's marker of a lazy value not made yet. */
public final class Markers {
    public static final Object UNINITIALIZED = kotlin.UNINITIALIZED_VALUE.INSTANCE;
}
