package unnamed;

/** Kotlin's ContinuationImpl, as the generated continuations of suspend functions extend it. */
public abstract class Continuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Continuation(Completion completion) {
        super(completion);
    }
}
