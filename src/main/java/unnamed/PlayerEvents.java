package unnamed;

import androidx.media3.common.Player;

/** media3's Player.Listener, with the repeat-mode and value callbacks that IntDispatch sends. */
public interface PlayerEvents extends Player.Listener {
    default void onModeChanged(int repeatMode) {
    }

    default void onValueChanged(int value) {
    }
}
