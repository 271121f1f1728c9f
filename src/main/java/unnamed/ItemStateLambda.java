package unnamed;

/** (value) -> Unit lambdas picked by kind; kind 26 sets the feed's episodes-per-show limit (null: the default again). */
public final class ItemStateLambda implements QueryRunner {
    public final byte kind;
    public Object first;
    public Object second;

    public ItemStateLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object limit) {
        return ((ListActions) first).setLimit.invoke(((FeedSummary) second).id, (Integer) limit);
    }
}
