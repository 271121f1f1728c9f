package unnamed;

/** Builds a LoadInfo from another with a new task id and duration. */
public final class LoadInfoBuilder {
    public LoadInfo source;
    public long taskId;
    public long loadDurationMs;

    public LoadInfo build() {
        LoadInfo info = new LoadInfo();
        info.taskId = taskId;
        info.dataSpec = source.dataSpec;
        info.uri = source.uri;
        info.responseHeaders = source.responseHeaders;
        info.elapsedRealtimeMs = source.elapsedRealtimeMs;
        info.loadDurationMs = loadDurationMs;
        info.bytesLoaded = source.bytesLoaded;
        return info;
    }
}
