package unnamed;

import android.view.View;
import androidx.media3.common.Player;

/** A speed row's click: the player takes the speed of row b of adapter a. */
public final class vy2 implements View.OnClickListener {
    public SubSettingsAdapter a;
    public int b;

    @Override
    public void onClick(View view) {
        Player player = a.host.getPlayer();
        if (player != null && b != a.selectedIndex) player.setPlaybackSpeed(a.values[b]);
    }
}
