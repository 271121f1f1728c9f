package unnamed;

/**
 * Kotlin's (P1, P2, P3) -> R for the feed lambdas: implementers write invoke(p1, p2, p3), and h
 * hands on to it.
 */
public interface FeedLambdaType extends Lambda3 {
    @Override
    Object invoke(Object p1, Object p2, Object p3);

    @Override
    default Object h(Object p1, Object p2, Object p3) {
        return invoke(p1, p2, p3);
    }
}
