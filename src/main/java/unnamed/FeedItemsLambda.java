package unnamed;

import java.util.List;

import kotlin.Unit;

/**
 * The feeds' section content (kind 1), capturing the limits, the date formatter and the actions:
 * a section's feeds as one card of divided rows.
 */
public final class FeedItemsLambda implements Lambda3 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public FeedItemsLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object feeds, Object composer, Object changed) {
        ListItemsLambda row = new ListItemsLambda((byte) 7);
        row.first = second;
        row.second = third;
        row.third = first;
        FeedComposables.FeedListHeader((List) feeds, hk.j0(-1340528561, row, (p91) composer), (p91) composer, 0);
        return Unit.INSTANCE;
    }
}
