package unnamed;

/** media3's SeekMap.SeekPoints: the seek points either side of a time. */
public final class SeekPoints {
    public SeekPoint first;
    public SeekPoint second;
}
