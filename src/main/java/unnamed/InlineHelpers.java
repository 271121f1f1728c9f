package unnamed;

/** Inlined helpers; setKeyHash is s23.t. */
public final class InlineHelpers {
    public static void setKeyHash(int hash, Composer composer, NodeProperty property, Composer node) {
        s23.t(hash, composer, property, node);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
