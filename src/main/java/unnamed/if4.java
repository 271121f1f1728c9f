package unnamed;

/** protobuf-lite's UnknownFieldSetLite: count a, tags b, values c. */
public final class if4 {
    public int a;
    public int[] b;
    public Object[] c;
}
