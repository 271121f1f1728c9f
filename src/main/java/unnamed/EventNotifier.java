package unnamed;

/** media3's DRM event dispatcher: the listener it tells. */
public final class EventNotifier {
    public Object listener;
}
