package unnamed;

/** The Layout node's setters under their readable names. */
public final class Layouts {
    public static final NodeProperty PolicyKey = v63.F;
    public static final NodeProperty DensityKey = v63.E;
    public static final NodeProperty IdKey = v63.G;
    public static final NodeProperty ModifierKey = v63.D;
}
