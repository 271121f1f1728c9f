package unnamed;

/** The owner of a suspend function execute(value, continuation). */
public interface SuspendOwner {
    Object execute(Object value, kotlin.coroutines.Continuation continuation);
}
