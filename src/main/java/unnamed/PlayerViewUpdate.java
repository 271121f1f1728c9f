package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

/** The audio card's view update (kind 1): the view plays k, the player. */
public final class PlayerViewUpdate implements Lambda1 {
    public final byte kind;
    public Object k;

    public PlayerViewUpdate(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object view) {
        ((VideoPlayerView) view).setPlayer((ExoPlayer) k);
        return Unit.INSTANCE;
    }
}
