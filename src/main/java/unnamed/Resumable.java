package unnamed;

/** Kotlin's Continuation. */
public interface Resumable extends kotlin.coroutines.Continuation<Object> {
}
