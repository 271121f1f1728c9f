package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

/**
 * The orientation effect: when the screen turns, a video goes full screen in landscape and back
 * in portrait; the orientation seen last is kept in savedOrientation.
 */
public final class OrientationEffect implements Lambda2 {
    private final boolean portrait;
    private final boolean hasVideo;
    private final ri2 savedOrientation;
    private final ri2 overlay;

    public OrientationEffect(boolean portrait, boolean hasVideo, ExoPlayer player, ReadyPlayerUiState ready, ri2 savedOrientation, ri2 overlay, Object continuation) {
        this.portrait = portrait;
        this.hasVideo = hasVideo;
        this.savedOrientation = savedOrientation;
        this.overlay = overlay;
    }

    @Override
    public Object j(Object scope, Object continuation) {
        if ((Boolean) savedOrientation.getValue() != portrait) {
            savedOrientation.setValue(portrait);
            if (hasVideo) {
                overlay.setValue(!portrait);
            }
        }
        return Unit.INSTANCE;
    }
}
