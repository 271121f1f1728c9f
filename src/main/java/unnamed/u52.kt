package unnamed

import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Restart flags and the divider. */
object u52 {
    @JvmStatic fun g0(flags: Int) = ComposeShim.updateChangedFlags(flags)

    /** HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    fun f(modifier: we2?, thickness: Float, color: Long, composer: p91, changed: Int) = composer.emit {
        HorizontalDivider(modifier ?: Modifier, thickness.dp, Color(color.toULong()))
    }
}
