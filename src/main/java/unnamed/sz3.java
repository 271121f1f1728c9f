/*
 * Each method hands its arguments unchanged to the matching StringsKt function, giving Java
 * callers short static entry points.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's string helpers: take, trim, contains and isBlank. */
public final class sz3 {
    /**
     * Keeps the first count characters. A count past the end yields the whole string, and a
     * negative count throws.
     */
    public static String a0(String text, int count) {
        return StringsKt.take(text, count);
    }

    /**
     * The result is a CharSequence, not a String.
     */
    public static CharSequence b0(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static boolean E(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean L(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
