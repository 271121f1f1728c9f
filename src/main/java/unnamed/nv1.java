package unnamed;

/** Kotlin's Lazy: the value, made on first read. */
public interface nv1 {
    Object getValue();
}
