package unnamed;

/**
 * the default options
 */
public abstract class DefaultOptions {

    /**
     * Built once in the static initializer and shared by every caller.
     */
    public static final gd4 defaultOptions;

    static {
        defaultOptions = new gd4(
                15,
                0,
                tr0.b
        );
    }

}
