package unnamed;

/** A value that WrapperRoot wraps. */
public interface WrappedValue {
}
