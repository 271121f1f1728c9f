/*
 * Whatever the kind, this re-runs FeedComposables.EmptyText with the String in first.
 */
package unnamed;

import kotlin.Unit;

/** Restart lambdas; kind 2 re-runs EmptyText with its text. */
public final class TextRestartLambda implements Lambda2 {
    public final byte kind;
    public Object first;

    public TextRestartLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        // The changed argument is not passed on, and u52.g0(1) is used instead.
        FeedComposables.EmptyText((String) first, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
