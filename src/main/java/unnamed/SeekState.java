package unnamed;

/** An Ogg stream's byte range, its total granules and its stream info. */
public final class SeekState {
    public MediaInfo mediaInfo;
    public long start;
    public long end;
    public long totalBytes;
}
