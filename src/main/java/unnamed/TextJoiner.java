/*
 * Joins list elements into one string with a separator, optional transform, prefix and postfix,
 * flag bits choosing defaults.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class TextJoiner {

    /**
     * Bit 1 forces ", ", bit 2 drops the "[\n\t" prefix, bit 4 drops the "\n]" postfix and 0x20
     * drops transform; "a" and "b" with flags 1 give "[\n\ta, b\n]".
     */
    public static String joinToString(List list, String separator, Function1 transform, int flags) {
        if ((flags & 1) != 0) {
            separator = ", ";
        }
        String postfix = "";
        String prefix = (flags & 2) != 0 ? "" : "[\n\t";
        if ((flags & 4) == 0) {
            postfix = "\n]";
        }
        if ((flags & 0x20) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        int size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            // The separator precedes every element but the first, so an empty list yields only
            // prefix and postfix.
            if (++count > 1) {
                builder.append(separator);
            }
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append(((Character) element).charValue());
            } else {
                builder.append(element.toString());
            }
        }
        builder.append(postfix);
        return builder.toString();
    }

    public static final void fail(String message) {
        throw new UnsupportedOperationException(message);
    }

}
