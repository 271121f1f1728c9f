package unnamed;

/** The first match of a regex (k) in a text (l), as the start of the matches' sequence. */
public final class ch1 implements Lambda0 {
    public final byte kind;
    public Object k;
    public Object l;

    public ch1(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return x42.find((y93) k, (CharSequence) l);
    }
}
