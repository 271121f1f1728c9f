package unnamed;

import kotlin.Unit;

/** Restart lambdas; kind 1 re-runs ActionButton with its label and click. */
public final class ActionScope implements Lambda2 {
    public final byte kind;
    public Object first;
    public Object second;

    public ActionScope(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        FeedComposables.ActionButton((String) first, (ValueProvider) second, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
