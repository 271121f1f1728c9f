/*
 * Abstract wrapper, built either empty or around a given wrapped value.
 */
package unnamed;

public abstract class BaseWrapper extends WrapperRoot {
    public BaseWrapper() {
    }

    public BaseWrapper(WrappedValue wrapped) {
        super(wrapped);
    }
}
