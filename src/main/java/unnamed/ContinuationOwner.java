package unnamed;

/** The owner of a suspend function resume(value, continuation). */
public interface ContinuationOwner {
    Object resume(Object value, kotlin.coroutines.Continuation continuation);
}
