package unnamed;

/** The updater under its readable name. */
public final class Updater {
    public static void set(NodeProperty property, Composer composer, Object value) {
        eb3.r(property, composer, value);
    }

    public static void commitKeyHash(Composer composer) {
        eb3.q(composer);
    }
}
