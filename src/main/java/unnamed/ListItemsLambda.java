package unnamed;

/** Row contents of a divided list; kind 6 draws one episode row with the formatter and actions it captures. */
public final class ListItemsLambda implements x81 {
    public final byte kind;
    public Object first;
    public Object second;

    public ListItemsLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object o(Object scope, Object item, Object composer, Object changed) {
        FeedComposables.FeedEntryRow((FeedItem) item, (DateFormatter) first, (ListActions) second, (p91) composer, 0);
        return ff4.a;
    }
}
