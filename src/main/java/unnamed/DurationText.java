package unnamed;

import android.os.SystemClock;

public final class DurationText {
    /**
     * The time since start, an elapsedRealtime value, for example "850 ms".
     */
    public static String format(long start) {
        return (SystemClock.elapsedRealtime() - start) + " ms";
    }
}
