/*
 * Static forwards let the Java composables start effects through u52, draw a selection handle
 * through SelectionHandles and update restart flags through the Compose runtime, each call taking
 * the Composer wrapper.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The restart lambdas' changed flags; the effects and the selection handle the Java composables call. */
public final class ComposeShim {
    public static void launchedEffect(Object key1, Object key2, DownloadLambdaType effect, Composer composer) {
        u52.launchedEffect(key1, key2, effect, composer);
    }

    public static void disposableEffect(Object key, ComposeCallback effect, Composer composer) {
        u52.c(key, effect, composer);
    }

    public static void selectionHandle(PositionProvider position, boolean isStart, androidx.compose.foundation.gestures.Orientation direction, boolean crossed, long minimumTouchSize, float lineHeight, Modifier modifier, Composer composer, int changed) {
        SelectionHandles.draw(position, isStart, direction, crossed, lineHeight, modifier, composer);
    }

    /**
     * Returns the runtime's result unchanged, so the Java restart code gets the same changed bits
     * the runtime computes.
     */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
