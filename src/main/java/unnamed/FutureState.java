/*
 * Groups the state classes of a TaskFuture; Cancelled stores a single interrupted flag, fixed at
 * construction.
 */
package unnamed;

/** The states of a TaskFuture. */
public final class FutureState {
    public static final class Cancelled {
        public final boolean interrupted;

        public Cancelled(boolean interrupted) {
            this.interrupted = interrupted;
        }
    }
}
