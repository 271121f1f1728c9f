package unnamed;

/** A holder of values made on first use. */
public interface LazyHolder {
}
