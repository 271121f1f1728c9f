package unnamed;

import androidx.media3.common.util.ListenerSet;

/** media3's ListenerSet.Event: what to tell each listener. */
public interface Acceptor extends ListenerSet.Event<Object> {
    void accept(Object listener);

    @Override
    default void invoke(Object listener) {
        accept(listener);
    }
}
