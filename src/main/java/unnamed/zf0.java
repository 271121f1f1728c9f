package unnamed;

import androidx.recyclerview.widget.RecyclerView;
/** ListItemAnimator under its short names: c finishes a holder, p is the running list, i ends when idle. */
public class zf0 extends ListItemAnimator {
    public final java.util.ArrayList p = running;

    public void c(RecyclerView.ViewHolder holder) {
        dispatchDone(holder);
    }

    public void i() {
        finishIfIdle();
    }
}
