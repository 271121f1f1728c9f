package unnamed;

/**
 * Kotlin's () -> R. Implementers write one of invoke, compute or a; each
 * of the three hands on to the next round the ring, so whichever one is written is reached.
 * provide, resolve and get are further names callers use.
 */
public interface ValueProvider extends Lambda0 {
    @Override
    default Object invoke() {
        return compute();
    }

    default Object compute() {
        return a();
    }

    @Override
    default Object a() {
        return invoke();
    }

    default Object provide() {
        return invoke();
    }

    default Object resolve() {
        return invoke();
    }

    default Object get() {
        return invoke();
    }
}
