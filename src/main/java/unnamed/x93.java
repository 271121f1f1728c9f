package unnamed;

import kotlin.text.MatchResult;

/** The match after a match: how the matches' sequence steps. */
public final class x93 implements h81 {
    public static final x93 q = new x93();

    @Override
    public Object b(Object match) {
        return ((MatchResult) match).next();
    }
}
