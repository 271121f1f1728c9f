package unnamed;

import kotlin.Unit;

/**
 * The jump button's label; kind 0 names the other section (title resource in first) with an
 * arrow pointing to it: down from the first section (index 0 in second), up from the second.
 */
public final class SectionJumpLambda implements Lambda3 {
    public final byte kind;
    public Object first;
    public Object second;

    public SectionJumpLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object scope, Object composer, Object changed) {
        String title = nd3.k((Integer) first, (p91) composer);
        n74.b(title + ((Integer) second == 0 ? " ↓" : " ↑"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.small, (p91) composer, 0, 0, 131070);
        return Unit.INSTANCE;
    }
}
