/*
 * Returns r84.b's ThemeColors, read from LocalThemeColors through the composer.
 */
package unnamed;

/** The theme's colours. */
public final class ThemeAccess {
    public static ThemeColors colors(Composer composer) {
        return r84.b(composer);
    }
}
