package unnamed;

/**
 * The clicks on one episode, by kind: 0 and 3 open it (the list row and the tile), 1 opens its
 * feed, 2 and 4 mark it seen (the row's and the tile's button).
 */
public final class ItemRowLambda implements ValueProvider {
    public final byte kind;
    public Object first;
    public Object second;

    public ItemRowLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        ListActions actions = (ListActions) first;
        FeedItem item = (FeedItem) second;
        switch (kind) {
            case 0:
            case 3:
                return actions.openEpisode.invoke(item);
            case 1:
                return actions.openFeed.invoke(item.feedId);
            default:
                return actions.markSeen.invoke(item);
        }
    }
}
