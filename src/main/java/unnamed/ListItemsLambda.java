package unnamed;

import kotlin.Unit;

/**
 * Row contents of a divided list, with the formatter and actions in first and second: kind 6 one
 * episode row, kind 7 one feed row (the limits in third).
 */
public final class ListItemsLambda implements Lambda4 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public ListItemsLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object o(Object scope, Object item, Object composer, Object changed) {
        if (kind == 6) {
            FeedComposables.FeedEntryRow((FeedItem) item, (DateFormatter) first, (ListActions) second, (p91) composer, 0);
        } else {
            FeedComposables.FeedRow((FeedSummary) item, (FeedLimits) third, (DateFormatter) first, (ListActions) second, (p91) composer, 0);
        }
        return Unit.INSTANCE;
    }
}
