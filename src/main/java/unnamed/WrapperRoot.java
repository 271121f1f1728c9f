package unnamed;

/** The root of BaseWrapper: holds the wrapped value, if any. */
public abstract class WrapperRoot {
    public WrappedValue wrapped;

    public WrapperRoot() {
    }

    public WrapperRoot(WrappedValue wrapped) {
        this.wrapped = wrapped;
    }
}
