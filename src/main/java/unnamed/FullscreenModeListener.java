package unnamed;

/** media3-ui's PlayerControlView.OnFullScreenModeChangedListener. */
public interface FullscreenModeListener {
}
