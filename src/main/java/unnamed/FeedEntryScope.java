package unnamed;

import kotlin.Unit;

/** Restart lambdas; kind 8 re-runs FeedEntryRow, with the caller's changed bits in second. */
public final class FeedEntryScope implements Lambda2 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public FeedEntryScope(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        FeedComposables.FeedEntryRow((FeedItem) third, (DateFormatter) fourth, (ListActions) first, (p91) composer, u52.g0((Integer) second | 1));
        return Unit.INSTANCE;
    }
}
