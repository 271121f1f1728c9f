package unnamed;

/**
 * Kotlin's (P1, P2) -> R under its readable name: implementers write invoke(p1, p2), and j hands
 * on to it.
 */
public interface DownloadLambdaType extends Lambda2 {
    @Override
    Object invoke(Object p1, Object p2);

    @Override
    default Object j(Object p1, Object p2) {
        return invoke(p1, p2);
    }
}
