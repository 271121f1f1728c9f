/*
 * Fetches string resources during composition: plain and formatted lookups go through nd3, while
 * plurals call Compose's pluralStringResource on the wrapper's delegate composer and then call
 * composer.sync() before returning.
 */
package unnamed;

import androidx.compose.ui.res.StringResources_androidKt;

/** String resources: stringResource, with arguments, and plurals. */
public final class ResourceStrings {
    public static String stringResource(int id, Composer composer) {
        return nd3.k(id, composer);
    }

    public static String formattedString(int id, Object[] arguments, Composer composer) {
        return nd3.l(id, arguments, composer);
    }

    public static String pluralResource(int id, int count, Object[] arguments, Composer composer) {
        String text = StringResources_androidKt.pluralStringResource(id, count, arguments, composer.delegate, 0);
        composer.sync();
        return text;
    }
}
