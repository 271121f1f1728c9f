package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment as RealAlignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The layout pieces under the readable names ComposeLambdaBody uses; each is its short-named twin. */
class Alignment(alignment: RealAlignment) : wo(alignment)
class HorizontalAlignment(alignment: RealAlignment.Horizontal) : uo(alignment)
class VerticalAlignment(alignment: RealAlignment.Vertical) : vo(alignment)
class MeasurePolicy(policy: androidx.compose.ui.layout.MeasurePolicy) : m52(policy)
class RowHolder(policy: androidx.compose.ui.layout.MeasurePolicy) : bf3(policy)
class ScrollHolder(policy: androidx.compose.ui.layout.MeasurePolicy) : t00(policy)

/** Arrangement.spacedBy(space). */
class SpacedArrangement(space: Float, rtlMirrored: Boolean, alignment: Any?) : qh(space, rtlMirrored, alignment)

object Arrangements {
    @JvmField val Start: oh = qh(Arrangement.Start)
    @JvmField val Centered: rh = qh(Arrangement.Center)
}

/** Box, Row and Column measure policies. */
object BoxLayouts {
    @JvmStatic fun boxMeasure(alignment: wo, propagateMinConstraints: Boolean) = MeasurePolicy(uq.c(alignment, propagateMinConstraints))
}

object LayoutMemory {
    @JvmStatic fun rememberRow(arrangement: oh, alignment: vo, composer: p91, changed: Int) = RowHolder(af3.a(arrangement, alignment, composer, changed))
}

object ScrollMemory {
    @JvmStatic fun remember(arrangement: rh, alignment: uo, composer: p91, changed: Int) = ScrollHolder(r00.a(arrangement, alignment, composer, changed))
}

/** Size, padding, shape and background modifiers. weight(m, f) fills that fraction of the width. */
object SizeModifiers {
    @JvmField val Fill = Modifier(androidx.compose.ui.Modifier.fillMaxSize())
    @JvmStatic fun weight(modifier: we2, fraction: Float) = Modifier(modifier.modifier.fillMaxWidth(fraction))
    @JvmStatic fun size(modifier: we2, size: Float) = Modifier(modifier.modifier.size(size.dp))
    @JvmStatic fun height(modifier: we2, height: Float) = Modifier(modifier.modifier.height(height.dp))
}

object Transactions {
    @JvmStatic fun aspectRatio(modifier: we2, ratio: Float) = Modifier(modifier.modifier.aspectRatio(ratio))
}

object Paddings {
    @JvmStatic fun padding(modifier: we2, all: Float) = Modifier(modifier.modifier.padding(all.dp))
    @JvmStatic fun paddingXY(modifier: we2, horizontal: Float, vertical: Float) = Modifier(modifier.modifier.padding(horizontal.dp, vertical.dp))
    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

object ShapeModifiers {
    @JvmField val RectShape: Shape = RectangleShape
    @JvmStatic fun clip(modifier: we2, shape: Shape) = Modifier(modifier.modifier.clip(shape))
}

object Shapes {
    @JvmField val Rounded: Shape = CircleShape
}

/** The weight(1) of a row's or column's child, and Spacer. */
object Spacers {
    @JvmStatic fun flexible() = Modifier(lv1(1f, true).modifier)
}

object SpacerBox {
    @JvmStatic fun place(composer: p91, modifier: we2) = ff3.a(composer, modifier)
}

/** The divider and the remembered coroutine scope. */
object Effects {
    @JvmStatic fun divider(modifier: we2?, thickness: Float, color: Long, composer: p91, changed: Int) = u52.f(modifier, thickness, color, composer, changed)
    @JvmStatic fun rememberScope(composer: p91) = u52.J(composer)

    @JvmStatic
    fun launchedEffect(block: EffectBlock, composer: p91, key: Any?) = composer.emit {
        @Suppress("UNCHECKED_CAST")
        androidx.compose.runtime.LaunchedEffect(key) { (block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)() }
    }

    @JvmStatic
    fun disposableEffect(key: Any?, effect: ComposeCallback, composer: p91) = composer.emit {
        androidx.compose.runtime.DisposableEffect(key) { effect.run(this) as androidx.compose.runtime.DisposableEffectResult }
    }
}
