package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A clock as Kotlin's () -> Long: invoke() gives the time in epoch milliseconds, and now() is the
 * same call.
 */
public interface Component extends Function0<Long> {
    default Long now() {
        return invoke();
    }
}
