package unnamed;

import kotlin.Unit;

/** Lambdas picked by kind; kind 7 re-runs FeedItemRow with its item, actions and modifier. */
public final class FeedItemInfo implements Lambda2 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public FeedItemInfo(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        FeedComposables.FeedItemRow((FeedItem) first, (ListActions) second, (we2) third, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
