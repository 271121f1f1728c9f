package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

/**
 * The player slot: for a ready episode (j), the video surface (k, hasVideo), attached while it is
 * not full screen (n) and as wide as the page in portrait (m), or else the audio card; l is the
 * player.
 */
public final class PlayerSlot implements Lambda3 {
    public ReadyPlayerUiState j;
    public boolean k;
    public ExoPlayer l;
    public boolean m;
    public ri2 n;

    @Override
    public Object h(Object scope, Object composerArg, Object changed) {
        p91 composer = (p91) composerArg;
        if (j == null) {
            return Unit.INSTANCE;
        }
        if (k) {
            // The view's fullscreen button shows the video full screen.
            Lambda1 onPlayerView = view -> {
                ((VideoPlayerView) view).setFullscreenButtonClickListener(fullScreen -> n.setValue(fullScreen));
                return Unit.INSTANCE;
            };
            PlayerUiKt.drawControls(l, j.item, !(Boolean) n.getValue(), m, onPlayerView, composer, 0);
        } else {
            PlayerUiKt.drawPlayerCard(l, j.item, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
