/*
 * Finishes the change animation for one side of a ChangePair: kind 0 tracks the old holder and any
 * other kind tracks the new one. When the animation ends, the view is reset to full opacity with
 * no translation. The owner is then told the holder is done and gets a chance to finish once
 * nothing is running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewHolderAnimationListener extends AnimatorListenerAdapter {
    public final ListItemAnimator owner;
    public final ViewPropertyAnimator propertyAnimator;
    public final View itemView;
    public final ChangePair holder;
    public final byte kind;

    public ViewHolderAnimationListener(ListItemAnimator owner, ChangePair holder, ViewPropertyAnimator propertyAnimator, View itemView, byte kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.propertyAnimator = propertyAnimator;
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte b = kind;
        ChangePair pair = holder;
        ListItemAnimator animatorOwner = owner;
        View view = itemView;
        ViewPropertyAnimator viewPropertyAnimatorCompat = propertyAnimator;
        switch (b) {
            case 0:
                // Clearing the listener first keeps this callback from firing for later animations
                // started on the same view's animator.
                viewPropertyAnimatorCompat.setListener(null);
                // onAnimationEnd also runs on cancellation, so these resets leave the view at rest
                // wherever the animation stopped.
                view.setAlpha(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);
                animatorOwner.dispatchDone(pair.oldHolder);
                // Removal must come before finishIfIdle so that the idle check no longer counts
                // this holder.
                animatorOwner.running.remove(pair.oldHolder);
                animatorOwner.finishIfIdle();
                return;
            default:
                viewPropertyAnimatorCompat.setListener(null);
                view.setAlpha(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);
                animatorOwner.dispatchDone(pair.newHolder);
                animatorOwner.running.remove(pair.newHolder);
                animatorOwner.finishIfIdle();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // For both kinds, start does nothing beyond a null check on owner.
        byte b = kind;
        ListItemAnimator animatorOwner = owner;
        switch (b) {
            case 0:
                animatorOwner.getClass();
                return;
            default:
                animatorOwner.getClass();
                return;
        }
    }
}
