/*
 * Holds the one shared empty modifier, Default, over Compose's Modifier.Companion.
 */
package unnamed;

/** The empty modifier. */
public final class ModifierFactory extends Modifier {
    public static final ModifierFactory Default = new ModifierFactory();

    private ModifierFactory() {
        super(androidx.compose.ui.Modifier.Companion);
    }
}
