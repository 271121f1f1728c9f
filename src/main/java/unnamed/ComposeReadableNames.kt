package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasurePolicy as RealMeasurePolicy
import androidx.compose.ui.Alignment as RealAlignment

/** The layout names of the readable dialect, each the short-named join under another name. */
class Alignment(alignment: RealAlignment) : AlignmentValue(alignment)
class VerticalAlignment(alignment: RealAlignment.Vertical) : vo(alignment)
class HorizontalAlignment(alignment: RealAlignment.Horizontal) : uo(alignment)
class MeasurePolicy(policy: RealMeasurePolicy) : m52(policy)
class RowHolder(policy: RealMeasurePolicy) : bf3(policy)
class ScrollHolder(policy: RealMeasurePolicy) : t00(policy)

/** Arrangement.spacedBy(space); its alignment lambda is spacedBy's default. */
class SpacedArrangement(space: Float, rtlMirrored: Boolean, alignment: Any?) : qh(space, rtlMirrored, alignment)

object Arrangements {
    @JvmField val Start: oh = th.a
    @JvmField val Centered: VerticalArrangement = qh(Arrangement.Center)
}

object BoxLayouts {
    @JvmStatic fun boxMeasure(alignment: AlignmentValue, propagateMinConstraints: Boolean) = MeasurePolicy(uq.c(alignment, propagateMinConstraints))
}

object LayoutMemory {
    @JvmStatic fun rememberRow(arrangement: oh, alignment: vo, composer: Composer, changed: Int) = RowHolder(af3.a(arrangement, alignment, composer, changed))
}

object ScrollMemory {
    @JvmStatic fun remember(arrangement: VerticalArrangement, alignment: uo, composer: Composer, changed: Int) = ScrollHolder(r00.a(arrangement, alignment, composer, changed))
}

/** Size modifiers. */
object SizeModifiers {
    @JvmField val Fill = Modifier(at3.c.modifier)

    @JvmStatic fun height(modifier: we2, height: Float) = Modifier(at3.c(modifier, height).modifier)
    @JvmStatic fun size(modifier: we2, size: Float) = Modifier(at3.g(modifier, size).modifier)
    /**
     * fillMaxWidth(fraction): the 16:9 artwork and the loading box take the width (as a column's
     * weight they would get no height in a scrolling list).
     */
    @JvmStatic fun weight(modifier: we2, fraction: Float) = Modifier(at3.b(modifier, fraction).modifier)
}

object ShapeModifiers {
    @JvmField val RectShape = um.h

    @JvmStatic fun clip(modifier: we2, shape: androidx.compose.ui.graphics.Shape) = Modifier(um.j(modifier, shape).modifier)
}

object Shapes {
    @JvmField val Rounded = oe3.a
}

object Paddings {
    @JvmStatic fun padding(modifier: we2, all: Float) = Modifier(hp1.Y(modifier, all).modifier)
    @JvmStatic fun paddingXY(modifier: we2, horizontal: Float, vertical: Float) = Modifier(hp1.Z(modifier, horizontal, vertical).modifier)
    @JvmStatic fun throwIndexOverflow(): Nothing = hp1.h0()
}

object Transactions {
    @JvmStatic fun aspectRatio(modifier: we2, ratio: Float) = Modifier(tt2.e(modifier, ratio).modifier)
}

/** weight(1f) (flexible), and the weight modifier built directly (new LetterSpacing(weight, fill)). */
object Spacers {
    @JvmStatic fun flexible() = Modifier(cf3.a().modifier)
}

class LetterSpacing(weight: Float, fill: Boolean) : Modifier(WeightModifier(weight, fill).modifier)

object SpacerBox {
    @JvmStatic fun place(composer: Composer, modifier: we2) = ff3.a(composer, modifier)
}

/** BoxScope: Default.forAlignment aligns a child in the box. */
class ArtworkDefaults private constructor() {
    fun forAlignment(alignment: AlignmentValue) = Modifier(BoxContentScope.INSTANCE.align(alignment).modifier)

    companion object {
        @JvmField val Default = ArtworkDefaults()
    }
}

/** The window insets (currentInsets) and the bottom insets' spacer height. */
object DeviceState {
    @JvmStatic fun currentInsets(composer: Composer) = de3.f(composer)
}

object ViewMetrics {
    @JvmStatic fun bottomHeight(bars: SystemBarInsets) = Modifier(sn4.J(bars).modifier)
}
