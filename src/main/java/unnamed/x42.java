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
        return new Range(a.start(), a.end() - 1);
    }

    public x42 next() {
        return matcher.find() ? new x42(matcher) : null;
    }

    /** A match's range: j is its first index, k its last. */
    public static final class Range {
        public final int j;
        public final int k;

        Range(int first, int last) {
            j = first;
            k = last;
        }
    }
}
