package unnamed;

/** An array of elements with its count. */
public final class CountedArray {
    public Object[] elements;
    public int count;
}
