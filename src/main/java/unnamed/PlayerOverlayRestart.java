package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

/** Restart of the full-screen video (kind 11): n the player, k the episode, m onDismiss, l the changed flags. */
public final class PlayerOverlayRestart implements Lambda2 {
    public final byte kind;
    public Object k;
    public int l;
    public Object m;
    public Object n;

    public PlayerOverlayRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        PlayerUiKt.drawPlayerOverlay((ExoPlayer) n, (FeedItem) k, (Lambda0) m, (p91) composer, u52.g0(l | 1));
        return Unit.INSTANCE;
    }
}
