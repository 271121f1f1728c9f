package unnamed;

/**
 * Pairs a response body with its status. Both fields are null until set.
 */
public final class ApiResult {
    public ResponseBody  body;
    public ResponseStatus status;
}
