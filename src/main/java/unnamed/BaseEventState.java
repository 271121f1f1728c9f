/*
 * A state node holding a reference to an event source.
 */
package unnamed;

public final class BaseEventState extends StateNode {
    public EventSource eventSource;
}
