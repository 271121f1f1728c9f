package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for an item's translation animation: cancelling resets the view's
 * translation, ending releases the item from the owner's bookkeeping.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final ListItemAnimator owner;
    public final RecyclerView.ViewHolder item;
    public final int translateMode;
    public final View view;
    public final int translateFlags;
    public final ViewPropertyAnimator animator;

    public AnimatorEndListener(ListItemAnimator owner, RecyclerView.ViewHolder item, int translateMode, View view, int translateFlags, ViewPropertyAnimator animator) {
        super();
        this.owner = owner;
        this.item = item;
        this.translateMode = translateMode;
        this.view = view;
        this.translateFlags = translateFlags;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancelling resets only the axes in use: a nonzero mode resets X, and nonzero flags reset
        // Y. The owner's bookkeeping is not touched here.
        int mode = translateMode;
        View target = view;
        if (mode != 0) {
            target.setTranslationX(0.0f);
        }
        if (translateFlags != 0) {
            target.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The listener is cleared first because a view's property animator is reused, and this
        // listener must not fire for later animations on the same view.
        this.animator.setListener(null);
        ListItemAnimator owner = this.owner;
        RecyclerView.ViewHolder item = this.item;
        // The item is released before it leaves running, and only then does finishIfIdle() run on
        // the owner.
        owner.dispatchDone(item);
        owner.running.remove(item);
        owner.finishIfIdle();
    }
}
