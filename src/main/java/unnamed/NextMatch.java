package unnamed;

import kotlin.text.MatchResult;

/** The match after a match: how the matches' sequence steps. */
public final class NextMatch implements Lambda1 {
    public static final NextMatch INSTANCE = new NextMatch();

    @Override
    public Object b(Object match) {
        return ((MatchResult) match).next();
    }
}
