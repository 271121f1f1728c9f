package unnamed

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.LineHeightStyle

/** Compose's LineHeightStyle: the alignment (a LineHeightAlignments value), the trim and mode by their values. */
class LineHeightStyleValue(alignment: Any, trim: Int, mode: Int) {
    @JvmField
    val style = LineHeightStyle(
        alignment as LineHeightStyle.Alignment,
        when (trim) {
            1 -> LineHeightStyle.Trim.FirstLineTop
            16 -> LineHeightStyle.Trim.LastLineBottom
            17 -> LineHeightStyle.Trim.Both
            else -> LineHeightStyle.Trim.None
        },
        if (mode == 1) LineHeightStyle.Mode.Minimum else LineHeightStyle.Mode.Fixed,
    )
}

/** LineHeightStyle's alignments. */
object LineHeightAlignments {
    @JvmField
    val CENTER: Any = LineHeightStyle.Alignment.Center
}

/** Compose's PlatformTextStyle, and Material's default one, which leaves out the font padding. */
class PlatformTextStyleValue(@JvmField val style: PlatformTextStyle)

object PlatformTextStyles {
    @JvmField
    val DEFAULT = PlatformTextStyleValue(PlatformTextStyle(includeFontPadding = false))
}

/** A composable that renders an argument into a slot. */
interface ComposeAction {
    fun render(argument: Any?, slot: ItemSlot?, composer: Composer, changed: Int)
}
