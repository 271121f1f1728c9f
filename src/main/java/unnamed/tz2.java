package unnamed;

import kotlin.Unit;

/** Restart of the player's error card: j the title, k the hint (string ids). */
public final class tz2 implements Lambda2 {
    public int j;
    public int k;

    @Override
    public Object j(Object composer, Object changed) {
        PlayerUiKt.drawIndexedItem(j, k, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
