package unnamed;

/** A pair of values: j is the first value, k the second. */
public final class jt2 {
    public final Object j;
    public final Object k;

    public jt2(Object j, Object k) {
        this.j = j;
        this.k = k;
    }
}
