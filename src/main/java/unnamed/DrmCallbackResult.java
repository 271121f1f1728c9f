package unnamed;

/** A key request's response with the load info of its request. */
public final class DrmCallbackResult {
    public LoadInfo loadInfo;
}
