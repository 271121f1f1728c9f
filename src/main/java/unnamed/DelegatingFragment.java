package unnamed;

/**
 * Passes the callback to CallbackHolder and adds nothing of its own.
 */
public final class DelegatingFragment extends CallbackHolder {

    public DelegatingFragment(f81 callback) {
        super(callback);
    }

}
