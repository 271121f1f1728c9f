/*
 * Static forwards to StringUtils2 and Kotlin's isBlank for joining parts into strings and testing
 * blankness.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class Strings {
    public static String concat(String... parts) {
        return StringUtils2.join((Object[]) parts);
    }

    /**
     * The number is placed between prefix and suffix, e.g. (3, "a", "b") gives "a3b".
     */
    public static String concat(int number, String prefix, String suffix) {
        return StringUtils2.surround(number, prefix, suffix);
    }

    public static StringBuilder builderOf(Object... parts) {
        return StringUtils2.builderOf(parts);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
