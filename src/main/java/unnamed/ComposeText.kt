package unnamed

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** A text style. */
open class k84(@JvmField val style: TextStyle) {
    companion object {
        /** TextStyle.Default. */
        @JvmField val d = k84(TextStyle.Default)

        /**
         * TextStyle.copy. A set bit of defaults (by copy's parameter order) keeps the style's own
         * value: 0 color, 1 fontSize, 2 fontWeight, 5 fontFamily, 7 letterSpacing, 17 lineHeight,
         * 20 lineHeightStyle (the other argument, a LineHeightStyleValue).
         */
        @JvmStatic
        fun a(style: k84, color: Long, fontSize: Any?, fontWeight: Any?, fontFamily: Any?, letterSpacing: Any?, lineHeight: Any?, other: Any?, defaults: Int): TextStyleValues {
            fun given(bit: Int) = defaults and (1 shl bit) == 0
            val base = style.style
            return TextStyleValues(base.copy(
                color = if (given(0)) Color(color.toULong()) else base.color,
                fontSize = if (given(1)) fontSize as TextUnit else base.fontSize,
                fontWeight = if (given(2)) (fontWeight as? unnamed.FontWeight)?.weight ?: fontWeight as FontWeight? else base.fontWeight,
                fontFamily = if (given(5)) fontFamily as FontFamily? else base.fontFamily,
                letterSpacing = if (given(7)) letterSpacing as TextUnit else base.letterSpacing,
                lineHeight = if (given(17)) lineHeight as TextUnit else base.lineHeight,
                lineHeightStyle = if (given(20)) (other as LineHeightStyleValue).style else base.lineHeightStyle,
            ))
        }
    }
}

/** A text style, and copy with some of its values changed. */
class TextStyleValues(style: TextStyle) : k84(style) {
    companion object {
        @JvmStatic
        fun copy(style: k84, color: Long, fontSize: Any?, fontWeight: Any?, fontFamily: Any?, letterSpacing: Any?, lineHeight: Any?, other: Any?, defaults: Int) =
            k84.a(style, color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, other, defaults)
    }
}

/** The app's text styles: Material's type scale, and the two ways the app strengthens a style. */
object TextStyleDefaults {
    private val type = Typography()
    @JvmField val bodyLarge = TextStyleValues(type.bodyLarge)
    @JvmField val bodyMedium = TextStyleValues(type.bodyMedium)
    @JvmField val bodySmall = TextStyleValues(type.bodySmall)
    @JvmField val caption = TextStyleValues(type.labelMedium)
    @JvmField val labelSmall = TextStyleValues(type.labelSmall)
    @JvmField val titleSmall = TextStyleValues(type.titleSmall)
    @JvmField val headlineSmall = TextStyleValues(type.headlineSmall)
    @JvmField val titleLarge = TextStyleValues(type.titleLarge)

    /** Semi-bold with the letters drawn closer: the logo's name and the page titles. */
    @JvmStatic
    fun withTightSpacing(style: k84) = TextStyleValues(style.style.copy(fontWeight = FontWeight.SemiBold, letterSpacing = (-0.25).sp))

    @JvmStatic
    fun bold(style: k84) = TextStyleValues(style.style.copy(fontWeight = FontWeight.Bold))
}

/** FontWeight.SemiBold, and a line height in em. */
object s61 {
    @JvmField val n = FontWeight.SemiBold
}

object of3 {
    @JvmStatic fun c(value: Double): Any = value.em
}

/** Colours as the callers pass them (packed longs): b black, c white, c(alpha, colour) that colour at an alpha; an instance one boxed (a). */
class c00(@JvmField val a: Long) {
    companion object {
        @JvmField val b = Color.Black.value.toLong()
        @JvmField val c = Color.White.value.toLong()

        @JvmStatic fun c(alpha: Float, color: Long) = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        /** The colour boxed. */
        @JvmStatic fun a(color: Long) = c00(color)
    }
}

/**
 * material3's Text. Set bits of defaults, by the parameter order of Text with autoSize, leave
 * a parameter at its default: 1 modifier, 2 color, 4 fontSize, 6 fontWeight, 8 letterSpacing,
 * 10 textAlign, 11 lineHeight, 12 overflow, 13 softWrap, 14 maxLines, 15 minLines, 17 style.
 */
object n74 {
    private val overflows = listOf(TextOverflow.Clip, TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)

    @JvmStatic
    fun b(text: String, modifier: we2?, color: Long, fontSize: Any?, fontWeight: Any?, letterSpacing: Any?, textAlign: Any?, lineHeight: Any?,
          overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: k84, composer: p91, changed: Int, changed1: Int, defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        composer.emit {
            Text(
                text = text,
                modifier = if (given(1) && modifier != null) modifier.modifier else Modifier,
                color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
                fontSize = if (given(4)) fontSize as TextUnit else TextUnit.Unspecified,
                fontWeight = if (given(6)) fontWeight as FontWeight? else null,
                letterSpacing = if (given(8)) letterSpacing as TextUnit else TextUnit.Unspecified,
                textAlign = if (given(10)) textAlign as TextAlign? else null,
                lineHeight = if (given(11)) lineHeight as TextUnit else TextUnit.Unspecified,
                overflow = if (given(12)) overflows[overflow] else TextOverflow.Clip,
                softWrap = !given(13) || softWrap,
                maxLines = if (given(14)) maxLines else Int.MAX_VALUE,
                minLines = if (given(15)) minLines else 1,
                style = style.style,
            )
        }
    }

    /** Text of an annotated string (links in it open); only the modifier, overflow, maxLines and style are given here. */
    @JvmStatic
    fun c(text: od, modifier: we2?, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
          minLines: Int, inlineContent: Map<*, *>?, onTextLayout: Lambda1?, style: k84, composer: p91, changed: Int, changed1: Int, defaults: Int) =
        composer.emit { Text(text.text, modifier?.modifier ?: Modifier, overflow = overflows[overflow], maxLines = maxLines, style = style.style) }
}

/** Text values: font weights, line heights in em, text alignments by number. */
class FontWeight(@JvmField val weight: androidx.compose.ui.text.font.FontWeight) {
    companion object {
        @JvmField val Normal = FontWeight(androidx.compose.ui.text.font.FontWeight.Normal)
        @JvmField val SemiBold = FontWeight(androidx.compose.ui.text.font.FontWeight.SemiBold)
    }
}

object LineHeights {
    @JvmStatic fun em(value: Double) = of3.c(value)
}

object TextAlignValue {
    @JvmStatic fun of(value: Int): Any = TextAlign.values()[value - 1]
}
