package unnamed;

/** The node updater: set applies a node property when its value changed. */
public final class Updater {
    public static void set(NodeProperty property, Composer composer, Object value) {
        eb3.r(property, composer, value);
    }

    public static void commitKeyHash(Composer composer) {
        eb3.q(composer);
    }
}
