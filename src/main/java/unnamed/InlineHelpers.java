package unnamed;

/** Node helpers: setKeyHash sets a node's compound key hash (s23.t); concat joins three strings. */
public final class InlineHelpers {
    public static void setKeyHash(int hash, Composer composer, NodeProperty property, Composer node) {
        s23.t(hash, composer, property, node);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
