package unnamed;

/** The clicks on one feed row: kind 0 opens the feed, kind 1 marks all its episodes seen. */
public final class FeedActionLambda implements ValueProvider {
    public final byte kind;
    public Object first;
    public Object second;

    public FeedActionLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        ListActions actions = (ListActions) first;
        FeedSummary feed = (FeedSummary) second;
        return kind == 0 ? actions.openFeed.invoke(feed.id) : actions.markAllSeen.invoke(feed.id);
    }
}
