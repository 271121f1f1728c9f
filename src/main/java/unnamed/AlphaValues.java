package unnamed;

/** Colours: Default black, Contrast white, withAlpha. */
public final class AlphaValues {
    public static final long Default = c00.b;
    public static final long Contrast = c00.c;

    public static long withAlpha(float alpha, long color) {
        return c00.c(alpha, color);
    }
}
