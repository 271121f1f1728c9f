package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * Kotlin's (P1, P2, P3) -> R for Java code: implementers write h(p1, p2, p3); invoke hands
 * on to it.
 */
public interface Lambda3 extends Function3<Object, Object, Object, Object> {
    Object h(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return h(p1, p2, p3);
    }
}
