package unnamed;

import androidx.media3.common.VideoSize;

/** media3's VideoSize; d is the unknown size. */
public final class ni4 {
    public static final ni4 d = new ni4(VideoSize.UNKNOWN);
    public final VideoSize size;

    public ni4(VideoSize size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ni4 && size.equals(((ni4) other).size);
    }

    @Override
    public int hashCode() {
        return size.hashCode();
    }
}
