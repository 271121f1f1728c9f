package unnamed;

import android.view.View;
import androidx.media3.common.Player;

/** A speed row's click: the player takes the speed of the row at position in adapter. */
public final class SpeedRowClickListener implements View.OnClickListener {
    public SubSettingsAdapter adapter;
    public int position;

    @Override
    public void onClick(View view) {
        Player player = adapter.host.getPlayer();
        if (player != null && position != adapter.selectedIndex) player.setPlaybackSpeed(adapter.values[position]);
    }
}
