package unnamed;

import androidx.media3.common.util.Log;

/** media3's Log. */
public final class LogUtil {
    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
