package unnamed;

/** Kotlin's ContinuationImpl, built over the continuation of its caller. */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(Continuation completion) {
        super(completion);
    }
}
