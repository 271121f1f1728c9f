/*
 * One callback with two behaviours chosen by variant. 0 sets back-press handling on a
 * HostNavController and returns a dispose result bound to it. Any other value attaches the
 * ExoPlayer to a VideoPlayerView when enabled and detaches it otherwise.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import java.lang.invoke.VarHandle;

import kotlin.Unit;

public final class PlayerActionHandler implements QueryRunner {
    public final byte variant;
    public boolean enabled;
    public Object target;

    public PlayerActionHandler(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                HostNavController target = (HostNavController) this.target;
                DisposableScope scope = (DisposableScope) obj;
                target.setBackPressEnabled(this.enabled);
                DisposeResult result = new DisposeResult((byte) 1);
                result.subject = target;
                VarHandle.storeStoreFence();
                return result;
            default:
                boolean enabled = this.enabled;
                ExoPlayer exoPlayer = (ExoPlayer) this.target;
                VideoPlayerView playerView = (VideoPlayerView) obj;
                playerView.getClass();
                playerView.setPlayer(!enabled ? null : exoPlayer);
                // The fullscreen button state is the inverse of enabled, so it is set while the
                // player is detached.
                playerView.setFullscreenButtonState(!enabled);
                return Unit.INSTANCE;
        }
    }
}
