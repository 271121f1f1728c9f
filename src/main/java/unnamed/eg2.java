package unnamed;

import java.util.NoSuchElementException;

/** Throw helpers. */
public final class eg2 {
    public static void l(String message) {
        throw new NoSuchElementException(message);
    }

    /** Kotlin's require failure. */
    public static void g(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void h(Class type, String message) {
        g(type + message);
    }
}
