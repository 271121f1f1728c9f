package unnamed;

import kotlin.ResultKt;

public final class CoroutineUtils {
    /**
     * Throws the failure a coroutine step resumed with; a value passes.
     */
    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwOnFailure(Object result) {
        checkResult(result);
    }

    /**
     * The failed result holding the exception.
     */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
