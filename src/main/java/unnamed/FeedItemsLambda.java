package unnamed;

import java.util.List;

/**
 * The feeds' section content, capturing the limits, the date formatter and the actions: kind 1
 * draws a section's feeds as one card of divided rows, kind 2 one of those rows.
 */
public final class FeedItemsLambda implements w81, x81 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public FeedItemsLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object feeds, Object composer, Object changed) {
        FeedItemsLambda row = new FeedItemsLambda((byte) 2);
        row.first = first;
        row.second = second;
        row.third = third;
        FeedComposables.FeedListHeader((List) feeds, hk.j0(-1340528561, row, (p91) composer), (p91) composer, 0);
        return ff4.a;
    }

    @Override
    public Object o(Object scope, Object feed, Object composer, Object changed) {
        FeedComposables.FeedRow((FeedSummary) feed, (FeedLimits) first, (DateFormatter) second, (ListActions) third, (p91) composer, 0);
        return ff4.a;
    }
}
