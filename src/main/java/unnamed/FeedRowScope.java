/*
 * Keeps FeedRow's arguments in fields so that j can run FeedRow again with the composer it is
 * given; the changed bits come from second, not from j's own argument.
 */
package unnamed;

import kotlin.Unit;

/** Restart lambdas; kind 2 re-runs FeedRow, with the caller's changed bits in second. */
public final class FeedRowScope implements Lambda2 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    public FeedRowScope(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        // Third is the summary, fourth the limits, fifth the formatter and first the actions;
        // second has its low bit set before u52.g0, so 6 becomes 7.
        FeedComposables.FeedRow((FeedSummary) third, (FeedLimits) fourth, (DateFormatter) fifth, (ListActions) first, (p91) composer,
                u52.g0((Integer) second | 1));
        return Unit.INSTANCE;
    }
}
