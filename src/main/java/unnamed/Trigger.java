package unnamed;

/** A marker that EmptyTrigger carries. */
public interface Trigger {
}
