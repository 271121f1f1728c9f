/*
 * Wraps a SavedStateHandle. get and set pass through to it, with set taking the value before the
 * key.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

/** lifecycle's SavedStateHandle: values by key, and impl, its saved-state provider. */
public final class ViewModelHolder {
    public final SavedStateHandle handle;
    public final Impl impl;

    public ViewModelHolder(SavedStateHandle handle) {
        this.handle = handle;
        // The provider is fetched once here, and Impl keeps a bound reference to its saveState
        // rather than to the handle.
        this.impl = new Impl(handle.savedStateProvider()::saveState);
    }

    public Object get(String key) {
        return handle.get(key);
    }

    public void set(Object value, String key) {
        handle.set(key, value);
    }

    public static final class Impl {
        public final SavedStateProvider savedStateProvider;

        public Impl(SavedStateProvider savedStateProvider) {
            this.savedStateProvider = savedStateProvider;
        }
    }
}
