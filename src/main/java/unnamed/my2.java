package unnamed;

/** media3's Player.Listener: every callback does nothing unless overridden. */
public interface my2 {
    default void E(int playbackState) {
    }

    default void v(int reason, boolean playWhenReady) {
    }

    default void L(ma0 cues) {
    }

    default void a(ni4 videoSize) {
    }

    default void K(int width, int height) {
    }

    default void g(ny2 oldPosition, ny2 newPosition, int reason) {
    }

    default void O(db4 tracks) {
    }

    default void r() {
    }

    default void onModeChanged(int repeatMode) {
    }

    default void onValueChanged(int value) {
    }
}
