package unnamed;

/** Takes an exception that could not be thrown to the caller. */
public interface ErrorSink {
    void handleException(Throwable error);
}
