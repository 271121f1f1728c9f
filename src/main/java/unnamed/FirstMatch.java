package unnamed;

/** The first match of a regex in a text, or null: where the matches' sequence starts. */
public final class FirstMatch implements Lambda0 {
    public final byte kind;
    public y93 regex;
    public CharSequence text;

    public FirstMatch(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return regex.regex.find(text, 0);
    }
}
