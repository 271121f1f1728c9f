package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspend lambda of the given arity whose body is invokeBody(result), and createBlock(completion,
 * value) its create.
 */
public abstract class SuspendLambdaBlock extends SuspendBlock {
    public SuspendLambdaBlock(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Object invokeBody(Object result);

    /** Kotlin's create: a lambda that is started again overrides it. */
    public Continuation createBlock(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public Object invokeSuspend(Object result) {
        return invokeBody(result);
    }

    @Override
    public Resumable create(Resumable completion, Object value) {
        return (Resumable) createBlock(completion, value);
    }
}
