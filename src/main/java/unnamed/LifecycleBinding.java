/*
 * Ties a view model's saved-state provider to a lifecycle: attach registers this observer and the
 * provider under tag once and reports a second attach through ErrorLog.fail, while ON_DESTROY
 * removes the observer and clears attached so a later attach is accepted; close does nothing.
 */
package unnamed;

public final class LifecycleBinding implements LifecycleEventObserver, AutoCloseable {
    public String tag;
    public ViewModelHolder viewModel;
    public boolean attached;

    public final void attach(SavedStateRegistry registry, Lifecycle lifecycle) {
        if (!attached) {
            attached = true;
            lifecycle.addObserver(this);
            registry.registerSavedStateProvider(tag, (SavedStateProvider) viewModel.impl.savedStateProvider);
            return;
        }
        ErrorLog.fail("Already attached to lifecycleOwner");
    }

    @Override
    public final void close() {}

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            // Only destroy is handled; the provider registration made in attach is left as is.
            attached = false;
            source.getLifecycle().removeObserver(this);
        }
    }
}
