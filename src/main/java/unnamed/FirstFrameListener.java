package unnamed;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * The video surface's effect (kind 1): while it lasts, the first frame the player k renders sets
 * l, the frame-rendered state, to true.
 */
public final class FirstFrameListener implements Lambda1, Player.Listener {
    public final byte kind;
    public Object exoPlayer;
    public Object frameRendered;

    public FirstFrameListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object effectScope) {
        ((ExoPlayer) exoPlayer).addListener(this);
        DisposeResult result = new DisposeResult((byte) 2);
        result.subject = this;
        return result;
    }

    @Override
    public void onRenderedFirstFrame() {
        ((ri2) frameRendered).setValue(Boolean.TRUE);
    }

    void dispose() {
        ((ExoPlayer) exoPlayer).removeListener(this);
    }
}
