package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's () -> R under its short name: implementers write a(); invoke() hands on to it.
 */
public interface f81 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
