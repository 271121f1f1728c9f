package unnamed;

import androidx.savedstate.SavedStateRegistry;

/** savedstate's SavedStateProvider. */
public interface SavedStateProvider extends SavedStateRegistry.SavedStateProvider {
}
