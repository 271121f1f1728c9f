package unnamed;

/**
 * Lambdas by kind. Kind 7 is the default alignment of Arrangement.spacedBy, which qh hands to
 * the real arrangement, so it is not called here.
 */
public class ErrorLog {
    public final byte kind;

    public ErrorLog(byte kind) {
        this.kind = kind;
    }

    /** Kotlin's require failure. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Kotlin's check failure. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void k(String message) {
        illegalState(message);
    }

    public static void throwIllegalState(String message) {
        illegalState(message);
    }

    public static void throwNoWhenBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
