package unnamed;

/** The second listener ForwardingVideoListener tells about each rendered frame. */
public interface FrameRenderSink extends VideoFrameListener {
}
