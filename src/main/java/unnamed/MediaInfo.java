package unnamed;

/** A stream's info: its rate per second. */
public final class MediaInfo {
    public long bitrate;
}
