/*
 * Narrows the owner's lifecycle to this package's Lifecycle wrapper type.
 */
package unnamed;

/** lifecycle's LifecycleOwner. */
public interface LifecycleOwner extends androidx.lifecycle.LifecycleOwner {
    @Override
    Lifecycle getLifecycle();
}
