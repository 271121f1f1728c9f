package unnamed;

/** One DRM request with its task id, start time and failure count. */
public final class RequestTask {
    public long taskId;
    public long startTimeMs;
    public boolean allowRetry;
    public Object request;
    public int errorCount;
}
