package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's suspend lambda under its short name: a lambda of the given arity whose body is s(result).
 */
public abstract class g24 {
    public g24(int arity, Continuation completion) {
    }

    public abstract Object s(Object result);
}
