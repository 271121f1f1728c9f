package unnamed;

/** materializeModifier under its readable name. */
public final class ModifierMaterializer {
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return kd0.e0(composer, modifier);
    }
}
