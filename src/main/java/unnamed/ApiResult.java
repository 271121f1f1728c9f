package unnamed;

/**
 * Pairs an episode state the server returns with its status. Both fields are null until set.
 */
public final class ApiResult {
    public StateOut episode;
    public UploadStatus status;
}
