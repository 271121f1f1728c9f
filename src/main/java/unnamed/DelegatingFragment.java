package unnamed;

/**
 * Passes the callback to CallbackHolder and adds nothing of its own.
 */
public final class DelegatingFragment extends CallbackHolder {

    public DelegatingFragment(Lambda0 callback) {
        super(callback);
    }

}
