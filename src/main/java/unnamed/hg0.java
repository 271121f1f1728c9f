package unnamed;

import java.util.NoSuchElementException;

/** Throws Kotlin's NoSuchElementException for an iterator past its end. */
public final class hg0 {
    public static void n() {
        throw new NoSuchElementException();
    }
}
