package unnamed;

import kotlin.Unit;

/** The player page's first effect (kind 1): focus goes to the page, so its keys reach the player. */
public final class FocusEffect implements Lambda2 {
    public final byte kind;
    private final h51 focusRequester;

    public FocusEffect(h51 focusRequester, Object continuation, byte kind) {
        this.focusRequester = focusRequester;
        this.kind = kind;
    }

    @Override
    public Object j(Object scope, Object continuation) {
        focusRequester.request();
        return Unit.INSTANCE;
    }
}
