package unnamed;

/** Whether an entry is audio: kind 16 for a feed, kind 17 for an episode. */
public final class MediaPredicateLambda implements QueryRunner {
    public final byte kind;

    public MediaPredicateLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object entry) {
        return kind == 16 ? ((FeedSummary) entry).audio : ((FeedItem) entry).audio;
    }
}
