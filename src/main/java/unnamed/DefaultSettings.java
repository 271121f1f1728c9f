/*
 * Builds one shared k84 value when the class loads, by passing k84.d, zero longs, nulls and a
 * centered line-height style to k84.a.
 */
package unnamed;

/**
 * Provides the default settings.
 */
public abstract class DefaultSettings {

    public static final k84 defaultSettings;

    static {
        // Centered alignment, with both numeric arguments set to zero.
        LineHeightStyleValue lineStyle = new LineHeightStyleValue(LineHeightAlignments.CENTER, 0, 0);
        k84 base = k84.d;
        PlatformTextStyleValue unusedDefault = PlatformTextStyles.DEFAULT;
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
