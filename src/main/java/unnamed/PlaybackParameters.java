package unnamed;

/** media3's PlaybackParameters: the speed, and the media microseconds per playout millisecond. */
public final class PlaybackParameters {
    public final float speed;
    public final int scaledUsPerMs;

    public PlaybackParameters(float speed) {
        this.speed = speed;
        this.scaledUsPerMs = Math.round(speed * 1000f);
    }
}
