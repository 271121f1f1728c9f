package unnamed;

/**
 * Passes the callback to h53 and adds nothing of its own.
 */
public final class DelegatingFragment extends h53 {

    public DelegatingFragment(Lambda0 callback) {
        super(callback);
    }

}
