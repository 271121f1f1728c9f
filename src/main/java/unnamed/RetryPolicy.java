package unnamed;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

/** media3's LoadErrorHandlingPolicy. */
public interface RetryPolicy extends LoadErrorHandlingPolicy {
}
