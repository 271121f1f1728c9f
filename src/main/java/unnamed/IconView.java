/*
 * Passes an icon draw straight on to IconLayouts.Icon, with every argument unchanged.
 */
package unnamed;

/** Draws an icon. */
public final class IconView {
    public static void draw(IconImage icon, String contentDescription, we2 modifier, long tint, Composer composer, int changed, int defaults) {
        IconLayouts.Icon(icon, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
