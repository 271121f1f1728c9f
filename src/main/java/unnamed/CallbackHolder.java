package unnamed;

/** A class built over one () -> R callback, which it keeps. */
public abstract class CallbackHolder {
    public final f81 callback;

    public CallbackHolder(f81 callback) {
        this.callback = callback;
    }
}
