package unnamed;

/** materializeModifier: the modifier with its composed parts made for the composer. */
public final class ModifierMaterializer {
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return kd0.e0(composer, modifier);
    }
}
