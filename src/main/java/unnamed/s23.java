package unnamed;

/** set(compoundKeyHash, SetCompositeKeyHash), inlined. */
public final class s23 {
    public static void t(int hash, p91 composer, qb property, p91 node) {
        eb3.r(property, composer, hash);
    }
}
