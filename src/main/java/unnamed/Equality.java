package unnamed;

/**
 * Kotlin's null-safe equality, as data class equals calls it.
 */
public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return StringUtils.areEqual(first, second);
    }
}
