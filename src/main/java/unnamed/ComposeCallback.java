package unnamed;

/** Kotlin's (P) -> R with run as a further name: implementers write b(p1); run hands on to it. */
public interface ComposeCallback extends Lambda1 {
    default Object run(Object p1) {
        return b(p1);
    }
}
