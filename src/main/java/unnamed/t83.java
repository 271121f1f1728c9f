package unnamed;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's Adapter: a() counts the items, b binds one, c makes a holder. */
public abstract class t83 extends RecyclerView.Adapter<m93> {
    public abstract int a();

    public abstract void b(m93 holder, int position);

    public abstract m93 c(ViewGroup parent);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public void onBindViewHolder(m93 holder, int position) {
        b(holder, position);
    }

    @Override
    public m93 onCreateViewHolder(ViewGroup parent, int viewType) {
        return c(parent);
    }
}
