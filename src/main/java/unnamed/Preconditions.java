package unnamed;

import java.util.NoSuchElementException;

/**
 * Each always throws, so none ever returns normally.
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

    /** Kotlin's require failure, its message led by the type. */
    public static void failIllegalArgument(Class type, String message) {
        failIllegalArgument(type + message);
    }

    public static void failNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }
}
