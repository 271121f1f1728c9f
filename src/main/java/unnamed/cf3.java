package unnamed;

/** The row scope: a() is weight(1) for a child of a row. */
public final class cf3 {
    public static we2 a() {
        return new lv1(1.0F, true);
    }
}
