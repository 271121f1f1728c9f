package unnamed;

/**
 * All three always throw, so none ever returns normally.
 */
public abstract class Preconditions {
    public static final void failIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void failIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static final Void failIllegalStateVoid(String str) {
        throw new IllegalStateException(str);
    }
}
