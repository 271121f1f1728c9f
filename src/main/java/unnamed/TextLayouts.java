/*
 * A static entry point that hands a Text call straight on to n74.b.
 */
package unnamed;

/** material3's Text. */
public final class TextLayouts {
    public static void Text(String text, we2 modifier, long color, Object fontSize, Object fontWeight, Object letterSpacing, Object textAlign, Object lineHeight,
            int overflow, boolean softWrap, int maxLines, int minLines, k84 style, Composer composer, int changed, int changed1, int defaults) {
        // All seventeen arguments go through unchanged and in order, including the composer and
        // its three int flags.
        n74.b(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults);
    }
}
