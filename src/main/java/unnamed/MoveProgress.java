/*
 * Immutable counts for a move run (done, total and failed), compared, hashed and printed field by
 * field.
 */
package unnamed;

public final class MoveProgress {
    public final int done;
    public final int total;
    public final int failed;

    public MoveProgress(int done, int total, int failed) {
        this.done = done;
        this.total = total;
        this.failed = failed;
    }

    /** The downloads gone through so far, moved or failed. */
    public final int getProcessed() {
        // Returns done as stored, with no arithmetic on failed or total.
        return this.done;
    }

    @Override
    public final String toString() {
        return "MoveProgress(done=" + this.done + ", total=" + this.total + ", failed=" + this.failed + ")";
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier combination, so done 1, total 2 and failed 0 give (1 * 31 + 2) *
        // 31 + 0 = 1023.
        return (((Integer.hashCode(this.done) * 31) + Integer.hashCode(this.total)) * 31) + Integer.hashCode(this.failed);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoveProgress)) {
            return false;
        }
        MoveProgress other = (MoveProgress) obj;
        return this.done == other.done && this.total == other.total && this.failed == other.failed;
    }
}
