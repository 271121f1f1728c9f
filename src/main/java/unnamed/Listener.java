package unnamed;

/** Something that holds on to a resource until it is released. */
public interface Listener {
    void release();
}
