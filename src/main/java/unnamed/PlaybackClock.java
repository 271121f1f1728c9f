package unnamed;

/** media3's MediaClock: the playback position and speed. */
public interface PlaybackClock {
    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    long getPositionUs();
}
