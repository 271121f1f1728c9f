package unnamed;

/** Kotlin's Continuation, as the caller that a suspend function resumes. */
public interface Completion extends kotlin.coroutines.Continuation<Object> {
}
