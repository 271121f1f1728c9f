package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

/** protobuf-lite's ByteString. */
public final class ot {
    public static final ot k = new ot(ByteString.EMPTY);
    public final ByteString bytes;

    public ot(ByteString bytes) {
        this.bytes = bytes;
    }

    public byte[] j() {
        return bytes.toByteArray();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ot && bytes.equals(((ot) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
