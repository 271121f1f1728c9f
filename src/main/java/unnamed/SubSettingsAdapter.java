/*
 * RecyclerView adapter for a PlayerControlView sub-settings list, one row per label, with the row
 * at selectedIndex marked selected and its check shown, and a click listener bound to each row
 * with its position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import biz.elvavo.kpodder.R;

import java.lang.invoke.VarHandle;

public final class SubSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are compared with this on each bind, so a change shows only after rebinding.
     */
    public int selectedIndex;

    public final PlayerControlView host;

    public final String[] labels;

    public final float[] values;

    public SubSettingsAdapter(PlayerControlView host, String[] labels, float[] values) {
        this.host = host;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.host.getContext());
        View view = inflater.inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false);
        return new SubSettingViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubSettingViewHolder viewHolder = (SubSettingViewHolder) holder;
        View view = viewHolder.checkView;
        View view2 = viewHolder.itemView;
        String[] texts = this.labels;
        if (position < texts.length) {
            TextView textView = viewHolder.textView;
            textView.setText(texts[position]);
        }
        if (position == this.selectedIndex) {
            view2.setSelected(true);
            view.setVisibility(View.VISIBLE);
        } else {
            view2.setSelected(false);
            // INVISIBLE keeps the check's space, so labels stay aligned across rows.
            view.setVisibility(View.INVISIBLE);
        }
        // A new listener is made on every bind and carries the position at bind time; the fence
        // orders its field writes before it is attached.
        SpeedRowClickListener clickListener = new SpeedRowClickListener();
        clickListener.adapter = this;
        clickListener.position = position;
        VarHandle.storeStoreFence();
        view2.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

}
