package unnamed;

/** kotlinx.serialization's PrimitiveArrayBuilder: a growing array read back as a snapshot. */
public abstract class BufferBase {
    public abstract Object toSnapshot();

    public abstract void ensureCapacity(int requiredCapacity);

    public abstract int getSize();
}
