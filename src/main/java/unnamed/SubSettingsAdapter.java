package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biz.elvavo.kpodder.R;

import java.lang.invoke.VarHandle;

/**
 * A list of labels with one selected row. The item count comes from labels alone.
 */
public final class SubSettingsAdapter extends t83 {

    public int selectedIndex;

    public final ez2 host;

    public final String[] labels;

    public final float[] values;

    public SubSettingsAdapter(ez2 host, String[] labels, float[] values) {
        this.host = host;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final m93 c(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(this.host.getContext());
        View view = inflater.inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false);
        return new az2(view);
    }

    @Override
    public final void b(m93 holder, int position) {
        az2 viewHolder = (az2) holder;
        View view = viewHolder.u;
        View view2 = viewHolder.a;
        String[] texts = this.labels;
        // Positions beyond labels keep the text already in the row.
        if (position < texts.length) {
            TextView textView = viewHolder.t;
            textView.setText(texts[position]);
        }
        if (position == this.selectedIndex) {
            view2.setSelected(true);
            view.setVisibility(0);
        } else {
            view2.setSelected(false);
            // INVISIBLE (4) hides the marker but keeps its space, so rows stay aligned.
            view.setVisibility(4);
        }
        // A new listener captures the bound position, so rows must be rebound after positions
        // change.
        vy2 clickListener = new vy2();
        clickListener.a = this;
        clickListener.b = position;
        VarHandle.storeStoreFence();
        view2.setOnClickListener(clickListener);
    }

    @Override
    public final int a() {
        return this.labels.length;
    }

}
