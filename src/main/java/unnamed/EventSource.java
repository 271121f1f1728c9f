package unnamed;

/** Where BaseEventState's events come from. */
public interface EventSource {
}
