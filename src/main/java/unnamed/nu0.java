package unnamed;

/** An array of elements with its count. */
public final class nu0 {
    public Object[] e;
    public int c;
}
