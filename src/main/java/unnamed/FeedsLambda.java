package unnamed;

import java.util.List;

import kotlin.Unit;

/** Badge contents (kinds 0, 1, 2): how many entries the list in first holds. */
public final class FeedsLambda implements Lambda3 {
    public final byte kind;
    public Object first;

    public FeedsLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object scope, Object composer, Object changed) {
        n74.b(String.valueOf(((List) first).size()), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.small, (p91) composer, 0, 0, 131070);
        return Unit.INSTANCE;
    }
}
