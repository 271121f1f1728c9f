package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

/** Restart of the video surface (kind 0): m the player, n the episode, k useController, l fillWidth, o onPlayerView. */
public final class ControlsRestart implements Lambda2 {
    public final byte kind;
    public boolean k;
    public boolean l;
    public Object m;
    public Object n;
    public Object o;

    public ControlsRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        PlayerUiKt.drawControls((ExoPlayer) m, (FeedItem) n, k, l, (Lambda1) o, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
