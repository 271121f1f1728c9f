package unnamed;

import android.view.View;
import android.widget.TextView;
import biz.elvavo.kpodder.R;

/** The holder of a sub-settings row: its text t and its check mark u. */
public final class az2 extends m93 {
    public final TextView t;
    public final View u;

    public az2(View itemView) {
        super(itemView);
        this.t = itemView.findViewById(R.id.exo_text);
        this.u = itemView.findViewById(R.id.exo_check);
    }
}
