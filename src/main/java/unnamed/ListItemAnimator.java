/*
 * Extends RecyclerView's default animator with an extra list of holders that counts toward
 * isRunning.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

/** RecyclerView's DefaultItemAnimator, with the holders whose animations are running. */
public class ListItemAnimator extends DefaultItemAnimator {
    public final ArrayList running = new ArrayList();

    public void dispatchDone(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    public void finishIfIdle() {
        if (!isRunning()) dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // Holders in running keep the animator busy, so finishIfIdle also waits until that list is
        // empty.
        return !running.isEmpty() || super.isRunning();
    }
}
