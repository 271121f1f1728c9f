package unnamed;

/**
 * Kotlin's (P) -> R under its readable name. Implementers write one of invoke, execute, apply,
 * invokeSuspend or b; each of them hands on to the next round the ring, so whichever one is
 * written is reached.
 */
public interface QueryRunner extends Lambda1 {
    @Override
    default Object invoke(Object p1) {
        return execute(p1);
    }

    default Object execute(Object p1) {
        return apply(p1);
    }

    default Object apply(Object p1) {
        return invokeSuspend(p1);
    }

    default Object invokeSuspend(Object p1) {
        return b(p1);
    }

    @Override
    default Object b(Object p1) {
        return invoke(p1);
    }
}
