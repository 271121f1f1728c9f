package unnamed;

import kotlin.Unit;

/** Restart of the player's error card: its title and hint (string ids). */
public final class ErrorCardRestart implements Lambda2 {
    public int title;
    public int hint;

    @Override
    public Object j(Object composer, Object changed) {
        PlayerUiKt.drawErrorCard(title, hint, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
