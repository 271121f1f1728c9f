package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

/**
 * The player page's composable lambdas: kind 0 is the full-screen video's content (k the episode,
 * l the player, m onDismiss); 10 restarts the page (k the view model, l the player, m the
 * navigator); 11 restarts the top bar (k the episode, m onBack, l onMarkSeen).
 */
public final class PlayerPageLambda implements Lambda2 {
    public final byte kind;
    public Object k;
    public Object l;
    public Object m;

    public PlayerPageLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composerArg, Object changedArg) {
        p91 composer = (p91) composerArg;
        switch (kind) {
            case 0: {
                if (composer.N(((Integer) changedArg) & 1, (((Integer) changedArg) & 3) != 2)) {
                    Lambda0 onDismiss = (Lambda0) m;
                    // The full-screen view's own fullscreen button leaves full screen.
                    Lambda1 onPlayerView = view -> {
                        ((VideoPlayerView) view).setFullscreenButtonClickListener(fullScreen -> {
                            if (!fullScreen) {
                                onDismiss.a();
                            }
                        });
                        return Unit.INSTANCE;
                    };
                    PlayerUiKt.drawControls((ExoPlayer) l, (FeedItem) k, true, true, onPlayerView, composer, 0);
                } else {
                    composer.Q();
                }
                break;
            }
            case 10:
                PlayerUiKt.drawPlayerScreen((PlayerViewModel) k, (ExoPlayer) l, (EpisodeCallbacks) m, composer, u52.g0(1));
                break;
            default:
                PlayerUiKt.drawTopBar((FeedItem) k, (Lambda0) m, (Lambda1) l, composer, u52.g0(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
