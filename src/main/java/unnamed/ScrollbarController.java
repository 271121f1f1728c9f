/*
 * Tracks size, position and visibility of a RecyclerView's vertical and horizontal scroll thumbs.
 * Hit tests decide whether a touch is on a thumb, getScrollDelta turns a thumb drag into a scroll
 * amount, and setState moves between states 0, 1 and 2. Showing runs through showHideAnimator, and
 * hiding is scheduled by posting hideRunnable on the view. state and animationState are read
 * before being replaced, so call order on one controller matters.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollbarController {

    public static final int[] PRESSED_STATE_SET;

    public static final int[] EMPTY_STATE_SET;

    static {
        PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
        EMPTY_STATE_SET = new int[0];
    }

    /**
     * Set to 1 when showScrollbar starts; showScrollbar acts only from 0 or 3.
     */
    public byte animationState;

    public Runnable hideRunnable;

    public int thumbMinimumLength;

    public int edgeMargin;

    public StateListDrawable verticalThumbDrawable;

    public Drawable verticalTrackDrawable;

    public int verticalThumbWidth;

    public int verticalTrackWidth;

    public StateListDrawable horizontalThumbDrawable;

    public Drawable horizontalTrackDrawable;

    public int horizontalThumbHeight;

    public int horizontalTrackHeight;

    public int verticalThumbHeight;

    /**
     * Thumbs are kept by center; hit tests extend half the thumb length each way.
     */
    public int verticalThumbCenterY;

    public float verticalDragY;

    public int horizontalThumbWidth;

    public int horizontalThumbCenterX;

    public float horizontalDragX;

    public int recyclerViewWidth;

    public int recyclerViewHeight;

    public RecyclerView recyclerView;

    public boolean needVerticalScrollbar;

    public boolean needHorizontalScrollbar;

    public byte state;

    public byte dragState;

    /**
     * Two-element start and end of thumb travel; getScrollDelta uses their difference.
     */
    public int[] verticalRange;

    public int[] horizontalRange;

    public ValueAnimator showHideAnimator;

    public static int getScrollDelta(float oldDragPos, float newDragPos, int[] scrollbarRange, int scrollRange, int scrollOffset, int viewLength) {
        int rangeLength = scrollbarRange[1] - scrollbarRange[0];
        if (rangeLength == 0) {
            return 0;
        }
        int scrollableLength = scrollRange - viewLength;
        // Range 0..100, a drag from 10 to 30, scrollRange 2000 and viewLength 500 give
        // scrollableLength 1500 and delta 300.
        int delta = (int) (((newDragPos - oldDragPos) / rangeLength) * scrollableLength);
        int target = scrollOffset + delta;
        // A move leaving 0..scrollableLength is dropped whole, not clamped: from offset 1300 the
        // same 300 reaches 1600 and returns 0.
        if (target >= scrollableLength || target < 0) {
            return 0;
        }
        return delta;
    }

    public final boolean isOnHorizontalThumb(float x, float y) {
        if (y >= this.recyclerViewHeight - this.horizontalThumbHeight) {
            int centerX = this.horizontalThumbCenterX;
            int width = this.horizontalThumbWidth;
            if (x >= centerX - width / 2 && x <= width / 2 + centerX) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final boolean isOnVerticalThumb(float x, float y) {
        int width = this.verticalThumbWidth;
        RecyclerView view = this.recyclerView;
        // Layout direction 1 is right-to-left, where the vertical thumb sits at the left edge.
        if ((view.getLayoutDirection() == 1) ? x <= ((float) width) : x >= ((float) (this.recyclerViewWidth - width))) {
            int centerY = this.verticalThumbCenterY;
            int halfHeight = this.verticalThumbHeight / 2;
            if (y >= centerY - halfHeight && y <= centerY + halfHeight) {
                return true;
            }
        }
        return false;
    }

    public final void setState(int newState) {
        final Runnable hide = this.hideRunnable;
        Drawable drawable = this.verticalThumbDrawable;

        // Entering state 2 shows the pressed drawable and cancels any pending hide.
        if (newState == 2 && this.state != 2) {
            drawable.setState(PRESSED_STATE_SET);
            RecyclerView view = this.recyclerView;
            view.removeCallbacks(hide);
        }

        if (newState == 0) {
            this.recyclerView.invalidate();
        } else {
            showScrollbar();
        }

        // state still holds the old value here, so leaving 2 clears pressed and hides after 1200
        // ms, while each call with 1 rearms a 1500 ms hide.
        if (this.state == 2 && newState != 2) {
            drawable.setState(EMPTY_STATE_SET);
            RecyclerView view = this.recyclerView;
            view.removeCallbacks(hide);
            this.recyclerView.postDelayed(hide, 1200L);
        } else if (newState == 1) {
            RecyclerView view = this.recyclerView;
            view.removeCallbacks(hide);
            this.recyclerView.postDelayed(hide, 1500L);
        }

        this.state = (byte) newState;
    }

    public final void showScrollbar() {
        ValueAnimator valueAnimator = this.showHideAnimator;
        byte current = animationState;
        if (current != 0) {
            if (current != 3) {
                return;
            }
            // In state 3 the running animation is cancelled; any other nonzero state leaves the
            // bar as it is.
            valueAnimator.cancel();
        }
        animationState = 1;
        float[] values = new float[2];
        // Starting from the current animated value avoids a jump when an earlier animation was cut
        // short.
        values[0] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        values[1] = 1.0f;
        valueAnimator.setFloatValues(values);
        valueAnimator.setDuration(500);
        valueAnimator.setStartDelay(0);
        valueAnimator.start();
    }

}
