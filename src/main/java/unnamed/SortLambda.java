package unnamed;

import java.util.Comparator;

/**
 * Comparators picked by kind; kind 12 is the feeds' first order: the feed with the newest unseen
 * episode first, then by the newest episode, feeds with neither last.
 */
public final class SortLambda implements Comparator<Object> {
    public final byte kind;

    public SortLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Double.compare(newest((FeedSummary) second), newest((FeedSummary) first));
    }

    private static double newest(FeedSummary feed) {
        Double date = feed.newestUnseenDate != null ? feed.newestUnseenDate : feed.lastPublished;
        return date != null ? date : Double.NEGATIVE_INFINITY;
    }
}
