package unnamed;

import android.content.Context;

import androidx.media3.ui.PlayerView;

/** media3's PlayerView, as the player page makes it. */
public class VideoPlayerView extends PlayerView {
    public VideoPlayerView(Context context) {
        super(context);
    }
}
