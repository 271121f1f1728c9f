package unnamed;

/** media3-ui's PlayerControlView.VisibilityListener. */
public interface ControllerVisibilityListener {
}
