package unnamed;

/** Kotlin's ContinuationImpl under its short name: s is invokeSuspend. */
public abstract class j80 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public j80(j80 completion) {
        super(completion);
    }

    public abstract Object s(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return s(result);
    }
}
