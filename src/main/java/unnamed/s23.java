package unnamed;

/** t sets a node's compound key hash, as set(compoundKeyHash, SetCompositeKeyHash) does; l and r join strings. */
public final class s23 {
    public static void t(int hash, p91 composer, qb property, p91 node) {
        eb3.r(property, composer, hash);
    }

    /** Kotlin's string concatenation of the three parts. */
    public static String l(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder holding the five parts, for more to be appended. */
    public static StringBuilder r(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }
}
