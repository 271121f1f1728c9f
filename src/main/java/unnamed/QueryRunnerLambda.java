package unnamed;

import kotlin.jvm.functions.Function2;

/** Kotlin's (P1, P2) -> R, as a suspend lambda of arity 2 implements it. */
public interface QueryRunnerLambda extends Function2<Object, Object, Object> {
}
