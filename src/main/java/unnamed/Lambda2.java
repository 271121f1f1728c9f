package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Kotlin's (P1, P2) -> R for Java code: implementers write j(p1, p2); invoke hands on to it.
 */
public interface Lambda2 extends Function2<Object, Object, Object> {
    Object j(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return j(p1, p2);
    }
}
