package unnamed;

/**
 * R8-merged lambdas. Kind 7 is the default alignment of Arrangement.spacedBy, which qh hands to
 * the real arrangement, so it is not called here.
 */
public final class ErrorLog {
    public final byte kind;

    public ErrorLog(byte kind) {
        this.kind = kind;
    }
}
