package unnamed;

import java.util.List;

import kotlin.Unit;

/**
 * Composable slots: kind 5 draws one section's episodes as a grid of tiles (first holds the
 * actions), kind 6 the New badge's count of the feed in first.
 */
public final class SlotLambda implements Lambda3 {
    public final byte kind;
    public Object first;

    public SlotLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object scope, Object composer, Object changed) {
        if (kind == 5) {
            FeedComposables.FeedSection((List) scope, (ListActions) first, (p91) composer, 0);
        } else {
            n74.b(String.valueOf(((FeedSummary) first).newCount), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.small, (p91) composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
