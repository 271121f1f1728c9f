package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's () -> R for Java code: implementers write a(); invoke() hands on to it.
 */
public interface Lambda0 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
