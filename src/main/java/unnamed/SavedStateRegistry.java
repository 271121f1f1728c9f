/*
 * Forwards provider registration to the androidx registry it wraps, which rejects a key that is
 * already registered.
 */
package unnamed;

/** savedstate's SavedStateRegistry, over a real one. */
public final class SavedStateRegistry {
    public final androidx.savedstate.SavedStateRegistry registry;

    public SavedStateRegistry(androidx.savedstate.SavedStateRegistry registry) {
        this.registry = registry;
    }

    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        registry.registerSavedStateProvider(key, provider);
    }
}
