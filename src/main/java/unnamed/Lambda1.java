package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's (P) -> R for Java code: implementers write b(p1); invoke(p1) hands on to it.
 */
public interface Lambda1 extends Function1<Object, Object> {
    Object b(Object p1);

    @Override
    default Object invoke(Object p1) {
        return b(p1);
    }
}
