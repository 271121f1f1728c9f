package unnamed;

/** A class built over one () -> R callback, which it keeps. */
public abstract class h53 {
    public final Lambda0 callback;

    public h53(Lambda0 callback) {
        this.callback = callback;
    }
}
