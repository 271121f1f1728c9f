package unnamed;

/** Takes the load info of a finished request. */
public interface LoadEventSink {
    void report(LoadInfo info);
}
