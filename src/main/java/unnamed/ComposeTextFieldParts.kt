package unnamed

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The context menu scope an item is added to. */
interface ContextMenuScope

/** The context menu's item colours. */
class ContextMenuColors(@JvmField val colors: MenuItemColors)

/** A failed check: throws IllegalStateException with the message. */
object vm1 {
    @JvmStatic fun c(message: String): Nothing = throw IllegalStateException(message)
}

/** Context menu pieces: e draws one item. */
object hc1 {
    @JvmField val e = MenuItem()

    /** currentValueOf: the node's value of the local, as its short-named type. */
    @JvmStatic fun k(node: androidx.compose.ui.node.CompositionLocalConsumerModifierNode, local: WrappedLocal<*>) = local.read(node)

    /** c: a menu item with its label and leading icon in the menu's colours; a click runs onClick. */
    class MenuItem {
        fun c(label: String, enabled: Boolean, colors: ContextMenuColors, leadingIcon: Lambda3?, onClick: Lambda0, composer: p91, changed: Int) = composer.emit {
            val menu = colors.colors
            DropdownMenuItem(
                text = { Text(label) },
                onClick = { onClick() },
                enabled = enabled,
                leadingIcon = leadingIcon?.let { icon -> { icon(if (enabled) menu.leadingIconColor else menu.disabledLeadingIconColor, Composer(currentComposer), 0) } },
                colors = menu,
            )
        }
    }
}

/** A solid colour brush; a is its colour packed. */
class wu3(@JvmField val brush: SolidColor) {
    @JvmField val a = brush.value.value.toLong()
}

/** A text field's state: b() whether it has focus; layoutResult its text as last laid out; s and t whether its selection handles show. */
abstract class cw1 {
    abstract fun b(): Boolean
    abstract val layoutResult: TextLayoutResult?
    @JvmField var s: androidx.compose.runtime.State<Boolean>? = null
    @JvmField var t: androidx.compose.runtime.State<Boolean>? = null
}

/** A text field's value: a its text, b its selection packed (start high, end low). */
class d74(@JvmField val value: TextFieldValue) {
    @JvmField val a = od(value.annotatedString)
    @JvmField val b = value.selection.start.toLong() shl 32 or (value.selection.end.toLong() and 0xffffffffL)
}

/** TextRange boxed (a) from its packed start and end; d whether a packed range is collapsed. */
data class b84(val range: TextRange) {
    companion object {
        @JvmStatic fun a(packed: Long) = b84(TextRange((packed shr 32).toInt(), packed.toInt()))
        @JvmStatic fun d(packed: Long) = a(packed).range.collapsed
        @JvmStatic fun g(packed: Long) = a(packed).range.min
        @JvmStatic fun f(packed: Long) = a(packed).range.max
    }
}

/** Compose's MutableFloatState. */
class ut2(value: Float) : MutableFloatState by mutableFloatStateOf(value)

/** The text cursor's blink: a whether it blinks, b the running blink, c the cursor's alpha. */
class sa0 {
    @JvmField var a = false
    @JvmField var b: AtomicReference<Job?>? = null
    @JvmField var c: ut2? = null

    /** Shows the cursor, then blinks it every half second while a is set, until cancelled; the running blink stops. */
    suspend fun snapToVisibleAndAnimate(): Unit = coroutineScope {
        b!!.getAndSet(launch {
            try {
                while (true) {
                    c!!.floatValue = 1f
                    if (!a) awaitCancellation()
                    delay(500)
                    c!!.floatValue = 0f
                    delay(500)
                }
            } finally {
                c!!.floatValue = 0f
            }
        })?.cancel()
    }
}

/**
 * Modifier blocks picked by kind; kind 5, the one built, draws the content and then the text cursor:
 * first the blink (sa0), second the offset mapping, third the value, fourth the field's state,
 * fifth the cursor's brush.
 */
class ModifierLambda(@JvmField val kind: Byte) : Lambda1 {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var fifth: Any? = null

    override fun b(p1: Any?): Any = with(p1 as ContentDrawScope) {
        drawContent()
        val alpha = (first as sa0).c!!.floatValue
        if (alpha != 0f) {
            val offset = (second as OffsetMapping).originalToTransformed((third as d74).value.selection.start)
            val cursor = (fourth as cw1).layoutResult?.getCursorRect(offset) ?: Rect.Zero
            val width = 2.dp.toPx()
            val x = (cursor.left + width / 2).coerceAtMost(size.width - width / 2)
            drawLine((fifth as wu3).brush, Offset(x, cursor.top), Offset(x, cursor.bottom), width, alpha = alpha)
        }
    }
}
