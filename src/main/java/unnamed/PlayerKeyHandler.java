package unnamed;

import android.view.KeyEvent;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

/**
 * The player page's keys: with an episode ready (j), handleKeyEvent drives the player (k). The
 * full-screen key shows or hides the video full screen (m); the close keys leave full screen, or
 * else the page (n).
 */
public final class PlayerKeyHandler implements Lambda1 {
    public ReadyPlayerUiState j;
    public ExoPlayer k;
    public boolean l;
    public ri2 m;
    public EpisodeCallbacks n;

    @Override
    public Object b(Object keyEvent) {
        if (j == null) {
            return false;
        }
        Lambda0 onVideoKey = () -> {
            m.setValue(!(Boolean) m.getValue());
            return Unit.INSTANCE;
        };
        Lambda1 onToggleKey = shift -> (Boolean) m.getValue() ? onVideoKey.a() : ((Lambda0) n.onClose).a();
        return PlayerUiKt.handleKeyEvent((KeyEvent) keyEvent, k, l, onVideoKey, onToggleKey);
    }
}
