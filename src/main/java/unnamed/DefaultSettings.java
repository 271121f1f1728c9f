package unnamed;

/**
 * Provides the default settings.
 */
public abstract class DefaultSettings {

    public static final k84 defaultSettings;

    static {
        bz1 lineStyle = new bz1(yy1.b, 0, 0);
        k84 base = k84.d;
        // This is read but not passed on; the settings derive from base, lineStyle and the final
        // constant.
        ox2 unusedDefault = og0.a;
        defaultSettings = k84.a(
                base,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                lineStyle,
                15204351
        );
    }

}
