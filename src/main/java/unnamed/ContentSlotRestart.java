package unnamed;

import kotlin.Unit;

/** Restart of the player page's centred content slot (kind 4): k the content. */
public final class ContentSlotRestart implements Lambda2 {
    public final byte kind;
    public Object k;

    public ContentSlotRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        PlayerUiKt.drawContentSlot((d30) k, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
