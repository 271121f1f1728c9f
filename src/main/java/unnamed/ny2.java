package unnamed;

import androidx.media3.common.Player;

/** media3's Player.PositionInfo. */
public final class ny2 {
    public final Player.PositionInfo info;

    public ny2(Player.PositionInfo info) {
        this.info = info;
    }
}
