package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

/** Restart of the audio player card (kind 23): k the player, l the episode. */
public final class PlayerCardRestart implements Lambda2 {
    public final byte kind;
    public Object k;
    public Object l;

    public PlayerCardRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        PlayerUiKt.drawPlayerCard((ExoPlayer) k, (FeedItem) l, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
