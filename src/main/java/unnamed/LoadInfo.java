package unnamed;

import android.net.Uri;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** media3's LoadEventInfo: one load's task id, what it read, when and for how long. */
public final class LoadInfo {
    public static final AtomicLong idCounter = new AtomicLong();
    public long taskId;
    public RequestSpec dataSpec;
    public Uri uri;
    public Map responseHeaders;
    public long elapsedRealtimeMs;
    public long loadDurationMs;
    public long bytesLoaded;

    public LoadInfoBuilder buildUpon() {
        LoadInfoBuilder builder = new LoadInfoBuilder();
        builder.source = this;
        builder.taskId = taskId;
        builder.loadDurationMs = loadDurationMs;
        return builder;
    }
}
