package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** R8-merged lambdas (kind 7: spacedBy's alignment, see ErrorLog); j() fails a when without a matching branch. */
public final class ov0 extends ErrorLog {
    public ov0(byte kind) {
        super(kind);
    }

    public static void j() {
        throw new NoWhenBranchMatchedException();
    }

    /** Kotlin's check failure. */
    public static void k(String message) {
        illegalState(message);
    }
}
