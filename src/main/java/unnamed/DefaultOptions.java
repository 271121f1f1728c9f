/*
 * Holds one shared tween animation spec, which the static initializer builds once.
 */
package unnamed;

import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

/**
 * the default options
 */
public abstract class DefaultOptions {

    public static final TweenSpec<Float> defaultOptions;

    static {
        // A 15 ms duration with no delay and linear easing, following TweenSpec's (durationMillis,
        // delay, easing) parameter order.
        defaultOptions = new TweenSpec<>(
                15,
                0,
                EasingKt.getLinearEasing()
        );
    }

}
