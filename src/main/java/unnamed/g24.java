package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's suspend lambda under its short name: a lambda of the given arity whose body is s(result),
 * and p(completion, value) its create.
 */
public abstract class g24 extends SuspendBlock {
    public g24(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Object s(Object result);

    /** Kotlin's create: a lambda that is started again overrides it. */
    public Continuation p(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public Object invokeSuspend(Object result) {
        return s(result);
    }

    @Override
    public Resumable create(Resumable completion, Object value) {
        return (Resumable) p(completion, value);
    }
}
