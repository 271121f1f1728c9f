package unnamed;

/** A class built over one () -> R callback, which it keeps. */
public abstract class h53 {
    public final f81 callback;

    public h53(f81 callback) {
        this.callback = callback;
    }
}
