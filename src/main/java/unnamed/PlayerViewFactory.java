package unnamed;

import android.content.Context;

/** The video surface's view factory (kind 7): a new player view, handed to the latest onPlayerView in k. */
public final class PlayerViewFactory implements Lambda1 {
    public final byte kind;
    public Object latestOnPlayerView;

    public PlayerViewFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object context) {
        VideoPlayerView view = new VideoPlayerView((Context) context);
        ((Lambda1) ((fx3) latestOnPlayerView).getValue()).b(view);
        return view;
    }
}
