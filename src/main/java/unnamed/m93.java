package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's ViewHolder; a is its item view. */
public class m93 extends RecyclerView.ViewHolder {
    public final View a;

    public m93(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
