package unnamed;

/** The match after a match: how the matches' sequence steps. */
public final class x93 implements Lambda1 {
    public static final x93 q = new x93();

    @Override
    public Object b(Object match) {
        return ((x42) match).next();
    }
}
