package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

public final class NavTypeUtils {
    /**
     * A new root job whose children fail on their own: one failing child cancels neither the job
     * nor the other children.
     */
    public static CompletableJob supervisorJob() {
        return SupervisorKt.SupervisorJob(null);
    }

    /** The end of a packed text range: its low half. */
    public static int end(long range) {
        return (int) range;
    }
}
