package unnamed;

/** A class built over one () -> R callback, which it keeps. */
public abstract class CallbackHolder {
    public final Lambda0 callback;

    public CallbackHolder(Lambda0 callback) {
        this.callback = callback;
    }
}
