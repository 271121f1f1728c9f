/*
 * Both methods resolve a string resource through the composer's delegate, passing 0 for changed,
 * and call sync before returning the text.
 */
package unnamed;

import androidx.compose.ui.res.StringResources_androidKt;

/** stringResource: k plain, l with format arguments. */
public final class nd3 {
    public static String k(int id, p91 composer) {
        String text = StringResources_androidKt.stringResource(id, composer.delegate, 0);
        composer.sync();
        return text;
    }

    public static String l(int id, Object[] arguments, p91 composer) {
        String text = StringResources_androidKt.stringResource(id, arguments, composer.delegate, 0);
        // The array's values fill the resource's format placeholders.
        composer.sync();
        return text;
    }
}
