package unnamed;

import androidx.recyclerview.widget.RecyclerView;
/** The old and the new holder of a changed item. */
public final class ChangePair {
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
}
