/*
 * Relays media3 player events to the view in playerView. Playback and play-when-ready changes
 * refresh the view and then either hide the controller or call e(false), cues go to the subtitle
 * view, and a first rendered frame hides the shutter. On track changes it keeps the current
 * period's uid in lastPeriodUid and uses it to skip the n(false) refresh while the player stays on
 * that period.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.SubtitleView;

public final class PlayerListener implements PlayerEvents, View.OnClickListener, ControllerVisibilityListener, FullscreenModeListener {
    /**
     * Every callback dereferences this without a null check, so it must be assigned before any
     * callback runs.
     */
    public l03 playerView;
    /**
     * Reused as the output period object for each timeline.f lookup.
     */
    public q94 previousWindow;
    /**
     * Uid recorded from the period at x(); cleared when the timeline is empty or the stored uid no
     * longer matches.
     */
    public Object lastPeriodUid;

    @Override
    public final void onPlaybackStateChanged(int reason) {
        l03 view = playerView;
        view.k();
        // Runs k() then m() before the hide check; onPlayWhenReadyChanged does the same without
        // m().
        view.m();
        // When c() and M both hold, only controller.hide() runs and e(false) is skipped.
        if (view.c() && view.M) {
            PlayerControlView controller = view.t;
            if (controller != null) {
                controller.hide();
            }
            return;
        }
        view.e(false);
    }

    @Override
    public final void onCues(CueGroup cues) {
        SubtitleView subtitleView = playerView.q;
        if (subtitleView != null) {
            subtitleView.setCues(cues.cues);
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        l03 view = playerView;
        // Sizes equal to VideoSize.UNKNOWN are ignored, and so is a player whose s() is 1.
        if (!videoSize.equals(VideoSize.UNKNOWN)) {
            oy2 player = view.A;
            if (player != null && player.s() != 1) {
                view.j();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        playerView.i();
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int i) {
        l03 view = playerView;
        view.k();
        if (view.c() && view.M) {
            PlayerControlView controller = view.t;
            if (controller != null) {
                controller.hide();
            }
            return;
        }
        view.e(false);
    }

    @Override
    public final void onSurfaceSizeChanged(int reason1, int reason2) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        l03 view = playerView;
        // Only hides the controller; unlike the other two handlers there is no e(false) fallback.
        if (view.c() && view.M) {
            PlayerControlView controller = view.t;
            if (controller != null) {
                controller.hide();
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        q94 period = previousWindow;
        l03 view = playerView;
        oy2 player = view.A;
        // Throws NullPointerException if the view has no player.
        player.getClass();
        // Without command 17 the t94.a timeline is used instead of the player's.
        t94 timeline = player.H(17) ? player.R() : t94.a;

        if (timeline.p()) {
            lastPeriodUid = null;
        } else if (
                !player.H(30) ||
                        player.t().getGroups().isEmpty()) {
            // Reached when command 30 is unavailable or there are no track groups. The stored uid
            // is kept only if the timeline still contains it and that period's c equals G(); the
            // method then returns without calling n(false).
            Object lastUid = lastPeriodUid;
            if (lastUid != null) {
                int index = timeline.b(lastUid);
                if (index != -1 &&
                        timeline.f(index, period, false).c == player.G()) {
                    return;
                }
                lastPeriodUid = null;
            }
        } else {
            // Track groups are present here, so the uid of the period at index x() is stored,
            // fetched with the true flag.
            lastPeriodUid = timeline.f(player.x(), period, true).b;
        }
        view.n(false);
    }

    @Override
    public final void onRenderedFirstFrame() {
        l03 view = playerView;
        View shutter = view.l;
        if (shutter != null) {
            // 4 is View.INVISIBLE: the shutter is hidden but keeps its layout space.
            shutter.setVisibility(4);
            // The image view is hidden too only when a() holds; otherwise b() is called.
            if (view.a()) {
                ImageView imageView = view.o;
                if (imageView != null) {
                    imageView.setVisibility(4);
                }
            } else {
                view.b();
            }
        }
    }
}
