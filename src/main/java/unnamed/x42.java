package unnamed;

import java.util.regex.Matcher;
import java.util.regex.MatchResult;

/** One match of a regex in a text: a is the match, b() its range (j the first index); next() is the following match or null. */
public final class x42 {
    public final MatchResult a;
    private final Matcher matcher;

    x42(Matcher matcher) {
        this.matcher = matcher;
        a = matcher.toMatchResult();
    }

    /** The first match of pattern in text from index 0, or null. */
    static x42 find(y93 pattern, CharSequence text) {
        Matcher matcher = pattern.regex.toPattern().matcher(text);
        return matcher.find() ? new x42(matcher) : null;
    }

    public Range b() {
        return new Range(a.start());
    }

    public x42 next() {
        return matcher.find() ? new x42(matcher) : null;
    }

    /** A match's range: j is its first index. */
    public static final class Range {
        public final int j;

        Range(int first) {
            j = first;
        }
    }
}
