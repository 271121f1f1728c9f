/*
 * Wraps one byte that orders and prints as unsigned 0 to 255, while equals and hashCode use the
 * raw signed byte.
 */
package unnamed;

public final class ByteValue implements Comparable {
    public byte value;

    @Override
    public final int compareTo(Object other) {
        byte b = ((ByteValue) other).value;
        // Masking with 0xFF makes byte -1 compare as 255, above 127.
        return StringUtils.compare(value & 0xFF, b & 0xFF);
    }

    @Override
    public final boolean equals(Object other) {
        byte v = value;
        return (other instanceof ByteValue) && v == ((ByteValue) other).value;
    }

    @Override
    public final int hashCode() {
        Byte b = value;
        return b.hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(value & 0xFF);
    }
}
