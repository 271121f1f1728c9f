package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The same lambdas under their readable name. */
public final class LayoutLambda extends ErrorLog {
    public LayoutLambda(byte kind) {
        super(kind);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
