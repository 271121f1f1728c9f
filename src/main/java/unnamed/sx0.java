package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The player as the key handler drives it, under its short name: each call hands on to the real
 * ExoPlayer. Y is the volume, read when made and again by b1().
 */
public final class sx0 {
    private final ExoPlayer player;
    public float Y;

    public sx0(ExoPlayer player) {
        this.player = player;
        Y = player.getVolume();
    }

    public boolean v() {
        return player.getPlayWhenReady();
    }

    public void g(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void c0() {
        player.seekBack();
    }

    public void a0() {
        player.seekForward();
    }

    public void b1() {
        Y = player.getVolume();
    }

    public void d0(float volume) {
        player.setVolume(volume);
    }

    public Parameters a() {
        return new Parameters(player.getPlaybackParameters().speed);
    }

    public void d(float speed) {
        player.setPlaybackSpeed(speed);
    }

    public long w0() {
        return player.getDuration();
    }

    public void X(long positionMs) {
        player.seekTo(positionMs);
    }

    /** The playback parameters: a is the speed. */
    public static final class Parameters {
        public final float a;

        Parameters(float speed) {
            a = speed;
        }
    }
}
