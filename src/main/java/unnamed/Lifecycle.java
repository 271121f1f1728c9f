/*
 * Wraps an androidx Lifecycle and forwards observer registration and state queries to it, so code
 * typed against this class acts on the real lifecycle.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;

/** lifecycle's Lifecycle, over a real one. */
public final class Lifecycle extends androidx.lifecycle.Lifecycle {
    public final androidx.lifecycle.Lifecycle lifecycle;

    public Lifecycle(androidx.lifecycle.Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        lifecycle.addObserver(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        lifecycle.removeObserver(observer);
    }

    @Override
    public State getCurrentState() {
        return lifecycle.getCurrentState();
    }
}
