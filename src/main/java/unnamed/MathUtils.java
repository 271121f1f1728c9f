package unnamed;

import androidx.media3.common.util.Util;

/** media3's Util: time conversion and clamping. */
public final class MathUtils {
    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }
}
