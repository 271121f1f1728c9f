package unnamed;

/** The node base that BaseEventState extends. */
public abstract class StateNode {
}
