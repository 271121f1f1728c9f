package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** ErrorLog's kinds as the layouts build them; noWhenBranchMatched throws for a when no branch matched. */
public final class LayoutLambda extends ErrorLog {
    public LayoutLambda(byte kind) {
        super(kind);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
