/*
 * Holds a TextPaint, with a static ThreadLocal giving each thread its own cached value.
 */
package unnamed;

import android.text.TextPaint;

public final class TextPaintHolder {
    public static final ThreadLocal cache = new ThreadLocal<>();
    public TextPaint paint;
}
