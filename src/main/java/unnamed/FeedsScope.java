/*
 * Keeps FeedsScreen's nine arguments in fields so that j can call it again with the composer it
 * receives.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/** Restart lambdas; kinds 0 and 1 re-run FeedsScreen with its nine arguments. */
public final class FeedsScope implements Lambda2 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
    public Object eighth;
    public Object ninth;

    public FeedsScope(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        // Each field goes in its own position, first through ninth, with the composer after them;
        // the flag passed through u52.g0 is always 1, so j's changed argument plays no part.
        FeedComposables.FeedsScreen((List) first, (FeedLimits) second, (FeedsOrder) third, (ValueProvider) fourth, (String) fifth, (QueryRunner) sixth,
                (DateFormatter) seventh, (Locale) eighth, (ListActions) ninth, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
