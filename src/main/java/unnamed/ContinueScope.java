package unnamed;

import kotlin.Unit;

/** Restart lambdas: kind 5 re-runs FeedListHeader, kind 6 FeedSection, each with the caller's changed bits in first. */
public final class ContinueScope implements Lambda2 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public ContinueScope(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        int flags = u52.g0((Integer) first | 1);
        if (kind == 5) {
            FeedComposables.FeedListHeader((java.util.List) third, (d30) second, (p91) composer, flags);
        } else {
            FeedComposables.FeedSection((java.util.List) third, (ListActions) second, (p91) composer, flags);
        }
        return Unit.INSTANCE;
    }
}
