package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.flow.StateFlow

/** A modifier: it wraps the real one and is one itself; d is then. */
open class we2(@JvmField val modifier: Modifier) : Modifier by modifier {
    fun d(other: we2) = we2(modifier.then(other.modifier))

    override fun equals(other: Any?) = other is we2 && other.modifier == modifier
    override fun hashCode() = modifier.hashCode()
}

/** The empty modifier. */
class te2 private constructor() : we2(Modifier) {
    companion object {
        @JvmField val b = te2()
    }
}

/** fillMaxSize's modifier. */
class q11(modifier: Modifier) : we2(modifier)

/** Size modifiers; the field c is fillMaxSize. */
object at3 {
    @JvmField val c = q11(Modifier.fillMaxSize())

    @JvmStatic fun b(modifier: we2, fraction: Float) = we2(modifier.modifier.fillMaxWidth(fraction))
    @JvmStatic fun c(modifier: we2, height: Float) = we2(modifier.modifier.height(height.dp))
    @JvmStatic fun g(modifier: we2, size: Float) = we2(modifier.modifier.size(size.dp))
    @JvmStatic fun k(modifier: we2, maxWidth: Float) = we2(modifier.modifier.widthIn(max = maxWidth.dp))

    /** heightIn(min, max); bit 0 of defaults leaves min unset, bit 1 max. */
    @JvmStatic
    fun e(modifier: we2, min: Float, max: Float, defaults: Int) =
        we2(modifier.modifier.heightIn(if (defaults and 1 == 0) min.dp else Dp.Unspecified, if (defaults and 2 == 0) max.dp else Dp.Unspecified))
}

/** Padding modifiers. */
object hp1 {
    /** navigation's own nav types, by descriptor kind. */
    @JvmField val e = NavType.INTERNAL_INT_NULLABLE
    @JvmField val f = NavType.INTERNAL_BOOL_NULLABLE
    @JvmField val g = NavType.INTERNAL_DOUBLE
    @JvmField val h = NavType.INTERNAL_DOUBLE_NULLABLE
    @JvmField val i = NavType.INTERNAL_FLOAT_NULLABLE
    @JvmField val j = NavType.INTERNAL_LONG_NULLABLE
    @JvmField val k = NavType.INTERNAL_STRING
    @JvmField val l = NavType.INTERNAL_STRING_NULLABLE_ARRAY
    @JvmField val m = NavType.INTERNAL_STRING_NULLABLE_LIST
    @JvmField val n = NavType.INTERNAL_DOUBLE_ARRAY
    @JvmField val o = NavType.INTERNAL_DOUBLE_LIST

    @JvmStatic fun Y(modifier: we2, all: Float) = we2(modifier.modifier.padding(all.dp))
    @JvmStatic fun Z(modifier: we2, horizontal: Float, vertical: Float) = we2(modifier.modifier.padding(horizontal.dp, vertical.dp))
    @JvmStatic fun h0(): Nothing = throw ArithmeticException("Index overflow has happened.")
    @JvmStatic fun U(elements: Array<Any?>) = elements.asList()

    /** AndroidView(factory, modifier, onReset, update). */
    @JvmStatic
    fun androidView(factory: Lambda1, modifier: we2, onReset: Lambda1, update: Lambda1, composer: p91, changed: Int) = PlayerViews.androidView(factory, modifier, onReset, update, composer)

    /** padding(start, top, end, bottom); bits 0 to 3 of defaults leave those at zero. */
    @JvmStatic
    fun b0(modifier: we2, start: Float, top: Float, end: Float, defaults: Int): we2 {
        fun side(value: Float, bit: Int) = if (defaults and bit == 0) value.dp else 0.dp
        return we2(modifier.modifier.padding(side(start, 1), side(top, 2), side(end, 4), 0.dp))
    }
}

/** Click, clip and the rectangle shape (the field h). */
object um {
    @JvmField val h: Shape = RectangleShape

    /** clickable(interactionSource, indication, enabled, role, onClick); bit 2 of defaults leaves enabled true. */
    @JvmStatic
    fun h(modifier: we2, interactionSource: rh2?, indication: Any?, enabled: Boolean, role: xd3?, onClick: Lambda0, defaults: Int) =
        we2(modifier.modifier.clickable(interactionSource, null, defaults and 4 != 0 || enabled, null, role?.role) { onClick() })

    /** clickable(enabled, onClickLabel, role, onClick); bits 0 to 2 of defaults leave the first three unset. */
    @JvmStatic
    fun i(modifier: we2, enabled: Boolean, onClickLabel: String?, role: xd3?, onClick: Lambda0, defaults: Int) =
        we2(modifier.modifier.clickable(defaults and 1 != 0 || enabled, onClickLabel, role?.role) { onClick() })

    @JvmStatic fun j(modifier: we2, shape: Shape) = we2(modifier.modifier.clip(shape))

    /** A key by its Android key code, as PlayerKeys holds keys. */
    @JvmStatic fun b(keyCode: Int) = androidx.compose.ui.input.key.Key(keyCode).keyCode
}

/** Shapes: the field a is the circle, a(radius) a rounded rectangle. */
object oe3 {
    @JvmField val a: Shape = CircleShape

    @JvmStatic fun a(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

/** background(color, shape) (o); collectAsState (r). */
object xi0 {
    @JvmStatic fun o(modifier: we2, color: Long, shape: Shape) = we2(modifier.modifier.background(Color(color.toULong()), shape))
    @JvmStatic fun r(flow: StateFlow<Any?>, composer: p91) = collectState(flow, composer)
}

/** A remembered MutableInteractionSource (vs.b makes one). */
class rh2 : MutableInteractionSource by MutableInteractionSource() {
    /** tryEmit of a press's cancel. */
    fun b(interaction: PressCancel) = tryEmit(interaction.interaction)
}

object vs {
    @JvmStatic fun b() = rh2()
    @JvmStatic fun F(composer: p91) = composer.value { rememberScrollState() }
    @JvmStatic fun N(modifier: we2, state: ScrollState) = we2(modifier.modifier.verticalScroll(state))
}

/** Roles by their number. */
class xd3(val role: Role) {
    companion object {
        @JvmStatic fun a(value: Int) = xd3(listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image)[value])
    }
}

/** semantics(mergeDescendants, properties). */
object am3 {
    /** The layout nodes' semantics ids, the next one taken from here. */
    @JvmField val a = java.util.concurrent.atomic.AtomicInteger()

    @JvmStatic
    fun a(modifier: we2, mergeDescendants: Boolean, properties: Lambda1) =
        we2(modifier.modifier.semantics(mergeDescendants) { properties(this as SemanticsPropertyReceiver) })
}

/** weight(1f) in a row. */
object cf3 {
    @JvmStatic fun a(): we2 = WeightModifier(1f, true)
}

/** aspectRatio. */
object tt2 {
    /** Compose foundation's sticky headers with their offsets, internal to its lazy layouts. */
    @JvmStatic fun B(@Suppress("UNUSED_PARAMETER") items: List<*>, @Suppress("UNUSED_PARAMETER") layoutInfo: Any?): ArrayList<jt2>? =
        throw UnsupportedOperationException()

    /** Room's performSuspending: block on a connection of the database, in a transaction if asked. */
    @JvmStatic suspend fun H(database: androidx.room.RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: Lambda1) =
        androidx.room.util.performSuspending(database, readOnly, inTransaction) { block.b(it) }

    @JvmStatic fun e(modifier: we2, ratio: Float) = we2(modifier.modifier.aspectRatio(ratio))
}

/** offset(x). */
object h60 {
    /** Whether the change went up. */
    @JvmStatic fun Q(change: b13) = change.change.changedToUp()

    /** Whether the change is outside the size (packed) with the extended touch padding (packed). */
    @JvmStatic fun o0(change: b13, size: Long, padding: Long) =
        change.change.isOutOfBounds(
            androidx.compose.ui.unit.IntSize((size shr 32).toInt(), size.toInt()),
            androidx.compose.ui.geometry.Size(Float.fromBits((padding shr 32).toInt()), Float.fromBits(padding.toInt())),
        )

    /** navigation's kind of a serial descriptor, in its InternalType order. */
    enum class Kind {
        INT, INT_NULLABLE, BOOL, BOOL_NULLABLE, DOUBLE, DOUBLE_NULLABLE, FLOAT, FLOAT_NULLABLE, LONG, LONG_NULLABLE,
        STRING, STRING_NULLABLE, INT_ARRAY, BOOL_ARRAY, DOUBLE_ARRAY, FLOAT_ARRAY, LONG_ARRAY, ARRAY, LIST, ENUM,
        ENUM_NULLABLE, UNKNOWN,
    }

    private val scalarKinds = mapOf(
        "kotlin.Int" to Kind.INT, "kotlin.Boolean" to Kind.BOOL, "kotlin.Double" to Kind.DOUBLE, "kotlin.Float" to Kind.FLOAT,
        "kotlin.Long" to Kind.LONG, "kotlin.String" to Kind.STRING, "kotlin.IntArray" to Kind.INT_ARRAY,
        "kotlin.BooleanArray" to Kind.BOOL_ARRAY, "kotlin.DoubleArray" to Kind.DOUBLE_ARRAY, "kotlin.FloatArray" to Kind.FLOAT_ARRAY,
        "kotlin.LongArray" to Kind.LONG_ARRAY, "kotlin.Array" to Kind.ARRAY,
    )

    /** The descriptor's kind; the scalar kinds and enums have a nullable kind right after them. */
    @JvmStatic fun A0(descriptor: DescriptorWrapper): Kind {
        val name = descriptor.serialName().replace("?", "")
        val kind = when {
            descriptor.kind() == kotlinx.serialization.descriptors.SerialKind.ENUM -> Kind.ENUM
            name.startsWith("kotlin.collections.ArrayList") -> Kind.LIST
            else -> scalarKinds[name] ?: return Kind.UNKNOWN
        }
        val nullable = descriptor.isNullable() && (kind.ordinal < Kind.INT_ARRAY.ordinal || kind == Kind.ENUM)
        return if (nullable) Kind.entries[kind.ordinal + 1] else kind
    }

    /** Kotlin's createCoroutineUnintercepted: the block on the receiver, finishing into completion. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun X(receiver: Any?, completion: Any?, block: Lambda2) =
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion as kotlin.coroutines.Continuation<Any?>)

    @JvmStatic fun r0(x: Float) = we2(Modifier.offset(x = x.dp))
}

/** Bring-into-view: a makes a requester, e attaches one; focusable makes the node focusable. */
object s6 {
    @JvmStatic fun a() = BringIntoViewRequester()
    @JvmStatic fun e(modifier: we2, requester: BringIntoViewRequester) = we2(modifier.modifier.bringIntoViewRequester(requester))
    @JvmStatic fun focusable(modifier: we2, enabled: Boolean, interactionSource: rh2?) = we2(modifier.modifier.focusable(enabled, interactionSource))
}

/** A focus requester (new h51()); kp4.y attaches it, kp4.C is a key event's type (1 up, 2 down, 0 other). */
class h51 {
    @JvmField val requester = FocusRequester()

    fun request() = requester.requestFocus()
}

object kp4 {
    /** The same provider, as ComposeContentLambda's other kinds call it. */
    @JvmStatic fun i(provided: v64, content: ItemSlot, composer: p91, changed: Int) = LocalProviders.provide(provided, content, composer, changed)

    @JvmStatic fun y(modifier: we2, focusRequester: h51) = we2(modifier.modifier.focusRequester(focusRequester.requester))

    @JvmStatic
    fun C(event: android.view.KeyEvent) = when (KeyEvent(event).type) {
        KeyEventType.KeyDown -> 2
        KeyEventType.KeyUp -> 1
        else -> 0
    }
}

/** onKeyEvent: the handler gets the key event and returns whether it used it. */
object KeyEventsAndBoxes {
    @JvmStatic fun onKeyEvent(modifier: we2, handler: Lambda1) = we2(modifier.modifier.onKeyEvent { handler(it.nativeKeyEvent) as Boolean })

    /** BoxWithConstraints; its content gets the constraints as [RowScope] reads them. */
    @JvmStatic
    fun boxWithConstraints(modifier: we2, alignment: AlignmentValue?, content: d30, composer: p91, changed: Int) = composer.emit {
        androidx.compose.foundation.layout.BoxWithConstraints(modifier.modifier, alignment?.alignment ?: androidx.compose.ui.Alignment.TopStart) {
            content.lambda(RowScope(Density(androidx.compose.ui.platform.LocalDensity.current), if (constraints.hasBoundedWidth) constraints.maxWidth.toLong() else Long.MAX_VALUE),
                androidx.compose.runtime.currentComposer, 0)
        }
    }
}

/** Keyboard options: the keyboard type and the IME action by number; bits of defaults (2 type, 3 action) leave them unset. */
class ht1(keyboardType: Int, imeAction: Int, defaults: Int) {
    @JvmField val options = KeyboardOptions(
        keyboardType = if (defaults and 4 == 0) keyboardTypes[keyboardType] else KeyboardType.Unspecified,
        imeAction = if (defaults and 8 == 0) imeActions[imeAction] else ImeAction.Unspecified,
    )

    private companion object {
        val keyboardTypes = listOf(KeyboardType.Unspecified, KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number, KeyboardType.Phone,
            KeyboardType.Uri, KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword, KeyboardType.Decimal)
        val imeActions = listOf(ImeAction.None, ImeAction.Default, ImeAction.Go, ImeAction.Search, ImeAction.Send, ImeAction.Previous,
            ImeAction.Next, ImeAction.Done)
    }
}
