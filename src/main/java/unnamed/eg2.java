package unnamed;

import java.util.NoSuchElementException;

/** Throw helpers. */
public final class eg2 {
    public static void l(String message) {
        throw new NoSuchElementException(message);
    }
}
