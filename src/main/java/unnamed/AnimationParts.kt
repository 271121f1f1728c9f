package unnamed

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec

/** Compose's TweenSpec: duration and delay in milliseconds, and the easing. */
class gd4(durationMillis: Int, delay: Int, easing: Easing) :
    DurationBasedAnimationSpec<Float> by TweenSpec(durationMillis, delay, easing)

/** Compose's easings: b is LinearEasing. */
object tr0 {
    @JvmField
    val b: Easing = LinearEasing
}
