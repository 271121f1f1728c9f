package unnamed;

/** The saved orientation's first value: whether the screen is portrait (j). */
public final class OrientationStateInit implements Lambda0 {
    public boolean j;

    @Override
    public Object a() {
        return le3.g(j);
    }
}
