package unnamed;

/** protobuf-lite's UnknownFieldSetLite: the count of fields, their tags and their values. */
public final class UnknownFieldSetLite {
    public int count;
    public int[] tags;
    public Object[] objects;
}
