package unnamed;

import kotlin.jvm.functions.Function4;

/**
 * Kotlin's (P1, P2, P3, P4) -> R for Java code: implementers write o(p1, p2, p3, p4);
 * invoke hands on to it.
 */
public interface Lambda4 extends Function4<Object, Object, Object, Object, Object> {
    Object o(Object p1, Object p2, Object p3, Object p4);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return o(p1, p2, p3, p4);
    }
}
