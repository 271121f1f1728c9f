package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// The library types StateMachineContinuation's lambdas capture.

/** Compose ui's text input session: its owner, its request, the session (a, b, c, d) and its dispose handle (d9.k). */
abstract class dw1
abstract class g9
class d9(@Suppress("UNUSED_PARAMETER") kind: Byte) {
    @JvmField var k: Any? = null
}
class cn1 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
}

/** Compose runtime's MutableVector: b adds, j removes. */
class ti2(content: Array<Any?>) : ArrayList<Any?>(content.size) {
    fun b(element: Any?) = add(element)
    fun j(element: Any?) = remove(element)
}

/** Compose ui's popup: its position provider, and r() places it again. */
abstract class PopupLayout {
    abstract fun setPositionProvider(provider: androidx.compose.ui.window.PopupPositionProvider)
    abstract fun r()
}

/** A DisposableEffect's results: n9 disposes nothing, gh removes what the effect added. */
class n9(@Suppress("UNUSED_PARAMETER") kind: Byte) : DisposableEffectResult {
    override fun dispose() = Unit
}
class gh(@JvmField val kind: Byte) : DisposableEffectResult {
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null

    override fun dispose() {
        if (kind.toInt() == 4) (b as InfiniteTransition).a.j(c) else (c as i30).a.a.removeAll { it is tp2 && it.f === (c as i30).a }
    }
}

/** A back handler's host (a the dispatcher, else b the owner of one), its entry (a the callbacks) and a registration. */
class om(@JvmField val a: RouteBuilder?, @JvmField val b: yp2?)
class i30(@JvmField val a: nm, @JvmField val b: Any?)
class nm(@JvmField val a: MutableList<Any?>, @JvmField val b: Boolean)
class up2(@JvmField val node: nm, @JvmField val completion: Any?)
class tp2(@JvmField val update: up2, @JvmField val enabled: Boolean) {
    @JvmField var f: nm? = null
    @JvmField var g = false
}
abstract class yp2 {
    abstract fun a(): RouteBuilder
}

/** Compose ui's placement: a placeable, a graphics layer node and its layer block, and the scope that places. */
abstract class LayoutPlaceable : Placeable()
abstract class GraphicsLayerNode {
    @JvmField var layerBlock: ((GraphicsLayerScope) -> Unit)? = null
}
abstract class LayoutPlacementScope : Placeable.PlacementScope() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun placeWithLayer(scope: LayoutPlacementScope, placeable: LayoutPlaceable, layerBlock: Any?, mask: Int) = with(scope) {
            placeable.placeWithLayer(0, 0, 0f, (layerBlock ?: {}) as GraphicsLayerScope.() -> Unit)
        }
        @JvmStatic fun place(scope: LayoutPlacementScope, placeable: LayoutPlaceable, x: Int, y: Int) = with(scope) { placeable.place(x, y) }
        @JvmStatic fun place(scope: LayoutPlacementScope, placeable: LayoutPlaceable, offset: Long) = with(scope) { placeable.place(IntOffset(offset)) }
    }
}

/** Compose's drawing: drawRect a rect in a colour or a brush, drawPath a path; d() the size packed. */
interface DrawingScope : DrawScope {
    fun d() = size.packedValue

    companion object {
        @JvmStatic fun drawRect(scope: DrawingScope, color: Long, topLeft: Long, size: Long, @Suppress("UNUSED_PARAMETER") blendMode: Int, mask: Int) =
            scope.drawRect(Color(color.toULong()), if (mask and 2 != 0) Offset.Zero else Offset(topLeft), if (mask and 4 != 0) scope.size else androidx.compose.ui.geometry.Size(size))
        @JvmStatic fun drawRect(scope: DrawingScope, brush: BrushValue, topLeft: Long, size: Long, alpha: Float, @Suppress("UNUSED_PARAMETER") style: Any?, @Suppress("UNUSED_PARAMETER") blendMode: Int, mask: Int) =
            scope.drawRect(brush.brush, if (mask and 2 != 0) Offset.Zero else Offset(topLeft), if (mask and 4 != 0) scope.size else androidx.compose.ui.geometry.Size(size), if (mask and 8 != 0) 1f else alpha)
        @JvmStatic fun drawPath(scope: DrawingScope, path: Any?, style: wu3, alpha: Float, @Suppress("UNUSED_PARAMETER") colorFilter: Any?, mask: Int) =
            scope.drawPath(path as Path, style.brush, if (mask and 8 != 0) 1f else alpha)
    }
}
interface ContentDrawingScope : ContentDrawScope, DrawingScope {
    fun a() = drawContent()
}
class BackgroundColor(@JvmField val a: Long)
open class BrushValue(@JvmField val brush: Brush)
class LinearGradientValue(colors: List<*>, stops: List<*>, start: Long, end: Long, tileMode: Int) : BrushValue(
    Brush.linearGradient(
        *stops.indices.map { (stops[it] as Float) to Color((colors[it] as c00).a.toULong()) }.toTypedArray(),
        start = Offset(start), end = Offset(end), tileMode = listOf(TileMode.Clamp, TileMode.Repeated, TileMode.Mirror, TileMode.Decal)[tileMode],
    ),
)
class ks2(@JvmField val h: Path)

/** A lazy request queue (b the requests, n70 one), an animation (m its value) and an infinite transition (a its animations, b whether it runs). */
class s3(@JvmField val b: ti2)
abstract class n70
abstract class TransitionAnimationState {
    @JvmField var m: State<*>? = null
}
class InfiniteTransition(@JvmField val a: ti2, @JvmField val b: androidx.compose.runtime.MutableState<Boolean>)

/** Room's insert adapter as the generated DAOs call it: y (or A) inserts one row. */
class RowInserter<T : Any>(private val sql: String, private val binder: (SQLiteStatement, T) -> Unit) : EntityInsertAdapter<T>() {
    override fun createQuery() = sql

    override fun bind(statement: SQLiteStatement, entity: T) = binder(statement, entity)

    @Suppress("UNCHECKED_CAST")
    fun y(connection: SQLiteConnection, row: Any?) = insert(connection, row as T)

    fun A(connection: SQLiteConnection, row: Any?) = y(connection, row)
}
abstract class yi0 {
    @JvmField var b: RowInserter<*>? = null
}
abstract class wi0
abstract class pr3

/** OkHttp's disk cache, a handler dispatcher (l its handler) and a runnable. */
abstract class DiskCache
abstract class HandlerDispatcher {
    @JvmField var l: android.os.Handler? = null
}
abstract class w6 : Runnable

/** Kotlin's Ref.IntRef. */
class IntRef {
    @JvmField var j = 0
}

/** Compose's traversable nodes: a shared element node whose y is its state and x its scope (c and j their lists). */
interface bc4
abstract class xd1 {
    @JvmField val c = ArrayList<Any?>()
    @JvmField val j = ArrayList<Any?>()
}
abstract class qd1 : bc4 {
    @JvmField var y: xd1? = null
    @JvmField var x: xd1? = null
}

/** A show's download count control: f sets a show's count. */
abstract class qe1 {
    @JvmField var f: Counts? = null

    abstract class Counts {
        abstract fun j(show: Any?, count: Any?)
    }
}

/** Compose foundation's lazy list layout info (a its items) and a packed IntOffset. */
abstract class ListLayoutInfo {
    @JvmField var a: Any? = null
}
class fo1(@JvmField val a: Long)

/** kotlinx.serialization's class descriptor builder: element adds an element. */
class DescriptorBuilder(@JvmField val builder: ClassSerialDescriptorBuilder) {
    companion object {
        @JvmStatic fun element(builder: DescriptorBuilder, name: String, descriptor: DescriptorWrapper) = builder.builder.element(name, descriptor.descriptor)
    }
}

/** A job's completion receivers, and OkHttp's cache editor (h detaches it). */
interface x23
interface qo1
abstract class CacheEditor {
    abstract fun h()
}
