package unnamed;

/** The box scope under its readable name. */
public final class ArtworkDefaults extends ir {
    public static final ArtworkDefaults Default = new ArtworkDefaults();

    public Modifier forAlignment(Alignment alignment) {
        return new Modifier(a(alignment).modifier);
    }
}
