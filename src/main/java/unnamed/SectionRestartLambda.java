/*
 * Re-runs FeedComposables.SectionList when composition restarts this block, passing the sections
 * list in first, the content in second, the given composer, and u52.g0(1).
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;

/** Restart lambdas; kind 14 re-runs SectionList with its sections and content. */
public final class SectionRestartLambda implements Lambda2 {
    public final byte kind;
    public Object first;
    public Object second;

    public SectionRestartLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object composer, Object changed) {
        FeedComposables.SectionList((ArrayList) first, (d30) second, (p91) composer, u52.g0(1));
        return Unit.INSTANCE;
    }
}
