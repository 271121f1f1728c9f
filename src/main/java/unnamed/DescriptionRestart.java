package unnamed;

import kotlin.Unit;

/** Restart of the episode's details (kinds 0 and 1): k the episode. */
public final class DescriptionRestart implements Lambda2 {
    public final byte kind;
    public Object k;

    public DescriptionRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        PlayerUiKt.drawDescriptionText((FeedItem) k, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
