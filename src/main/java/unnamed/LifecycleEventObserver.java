/*
 * Bridges androidx lifecycle callbacks to this package's owner and event types.
 */
package unnamed;

/** lifecycle's LifecycleEventObserver: the real callback reaches onStateChanged here. */
public interface LifecycleEventObserver extends androidx.lifecycle.LifecycleEventObserver {
    void onStateChanged(LifecycleOwner source, LifecycleEvent event);

    @Override
    default void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        // The event converts by name, so both enums must keep matching constants, or valueOf
        // throws.
        onStateChanged(() -> new Lifecycle(source.getLifecycle()), LifecycleEvent.valueOf(event.name()));
    }
}
