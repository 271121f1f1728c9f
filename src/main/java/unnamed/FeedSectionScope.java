/*
 * Keeps FeedSectionWithTitle's five arguments in fields so that j can call it again with the
 * composer it is handed.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

/** Restart lambdas; kinds 0 and 1 re-run FeedSectionWithTitle with its five arguments. */
public final class FeedSectionScope implements Lambda2 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    public FeedSectionScope(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        // The fields go across in order: first and second as Integers, third the list, fourth the
        // formatter, fifth the actions; the flag is always 1, whatever changed j receives.
        FeedComposables.FeedSectionWithTitle((Integer) first, (Integer) second, (List) third, (DateFormatter) fourth, (ListActions) fifth, (p91) composer,
                u52.g0(1));
        return Unit.INSTANCE;
    }
}
