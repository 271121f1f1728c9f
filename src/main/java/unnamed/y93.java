/*
 * Compiles the pattern once, at construction, and reuses it for every replacement.
 */
package unnamed;

import kotlin.text.Regex;

/** Kotlin's Regex: e replaces every match. */
public final class y93 {
    public final Regex regex;

    public y93(String pattern) {
        regex = new Regex(pattern);
    }

    /**
     * Kotlin's Regex treats dollar signs and backslashes in the replacement as special.
     */
    public String e(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }
}
