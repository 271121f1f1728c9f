@file:OptIn(InternalComposeApi::class, ExperimentalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.currentValueOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer as RuntimeComposer

/**
 * The composer as the Java composables use it: every call is handed on to the real composer, and
 * [S] (inserting) and [T] (the compound key hash), which the callers read as fields, are read
 * again after each call that can move them. The one object is always a [Composer], so casts to
 * either name hold.
 */
abstract class p91(@JvmField val delegate: RuntimeComposer) {
    @JvmField var S = false
    @JvmField var T = 0L

    open fun sync() {
        S = delegate.inserting
        T = delegate.compositeKeyHashCode
    }

    /** Runs [content] in place on the real composer: how the Kotlin bridges call real composables. */
    @Suppress("UNCHECKED_CAST")
    fun emit(content: @Composable () -> Unit) {
        (content as (RuntimeComposer, Int) -> Unit)(delegate, 0)
        sync()
    }

    /** Runs [content] in place like [emit] and returns its value. */
    fun <T> value(content: @Composable () -> T): T {
        var result: Any? = null
        emit { result = content() }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    fun W(key: Int): p91 = apply { delegate.startRestartGroup(key); sync() }

    /** Ends the restart group; the block later stored on the handle re-runs the composable. */
    fun r(): ScopeHandle? {
        val scope = delegate.endRestartGroup()
        sync()
        return scope?.let { ScopeHandle().also(it::updateScope) }
    }

    fun N(flags: Int, changed: Boolean) = delegate.shouldExecute(changed, flags)
    fun Q() = delegate.skipToGroupEnd().also { sync() }
    fun K(): Any? = delegate.rememberedValue().let { if (it === RuntimeComposer.Empty) d40.a else it }
    fun e0(value: Any?) = delegate.updateRememberedValue(value)
    fun V(key: Int) = delegate.startReplaceGroup(key).also { sync() }
    fun p(node: Boolean) = (if (node) delegate.endNode() else delegate.endReplaceGroup()).also { sync() }
    fun Y() = delegate.startReusableNode().also { sync() }
    fun k(factory: () -> Any?) = delegate.createNode(factory)
    fun h0() = delegate.useNode()
    fun l() = ComposeFrame(delegate.currentCompositionLocalMap)
    fun f(value: Any?) = delegate.changed(value)
    fun h(value: Any?) = delegate.changedInstance(value)
    fun g(value: Boolean) = delegate.changed(value)
    fun d(value: Int) = delegate.changed(value)
    /** The value of a composition local, or of a [WrappedLocal] as its short-named type. */
    fun j(local: Any): Any? = if (local is WrappedLocal<*>) local.read(delegate) else delegate.consume(local as CompositionLocal<*>)
}

/** The composer: the same wrapper as [p91], with members named as the runtime's. */
class Composer(delegate: RuntimeComposer) : p91(delegate) {
    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0L
    @JvmField var keyHash = 0L

    init {
        sync()
    }

    override fun sync() {
        super.sync()
        inserting = S
        compoundKeyHash = T
        keyHash = T
    }

    fun startRestartGroup(key: Int) = W(key)
    fun endRestartGroup(): ScopeUpdateScope? = r()
    fun shouldExecute(flags: Int, changed: Boolean) = N(flags, changed)
    fun consume(local: Any) = j(local)
    fun startReplaceGroup(key: Int) = V(key)
    fun end(node: Boolean) = p(node)
    fun shouldRender(flags: Int, changed: Boolean) = N(flags, changed)
    fun skipToGroupEnd() = Q()
    fun rememberedValue(): Any? = K().let { if (it === d40.a) ComposerEmpty.Marker else it }
    fun updateRememberedValue(value: Any?) = e0(value)
    fun startReusableNode() = Y()
    fun createNode(factory: NodeFactory) = k(factory)
    fun useNode() = h0()
    fun changed(value: Any?) = f(value)
    fun changedInstance(value: Any?) = h(value)
    fun currentLocals() = PersistentCompositionLocalMap(delegate.currentCompositionLocalMap)
    fun currentFrame() = ComposeFrame(delegate.currentCompositionLocalMap)
    fun startNode() = delegate.startNode().also { sync() }
    fun endNode(node: Boolean) = p(node)

    companion object {
        /** The wrapper for a real composer; a wrapper (or anything else) is returned as it is. */
        @JvmStatic
        fun of(composer: Any?): Any? = if (composer is RuntimeComposer) Composer(composer) else composer
    }
}

/** The restart-scope handle: [d] is the block that re-runs the composable. */
open class b83 {
    @JvmField var d: Any? = null
}

/** The restart scope: [block] re-runs the composable. */
open class ScopeUpdateScope : b83() {
    @JvmField var block: Any? = null
}

/**
 * What composer.r() returns. The real scope calls it on recomposition, and it runs the restart
 * block the caller stored afterwards, in [d] or [block], with the wrapped composer.
 */
class ScopeHandle : ScopeUpdateScope(), (RuntimeComposer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: RuntimeComposer, changed: Int) {
        ((d ?: block) as (Any?, Any?) -> Any?)(Composer(composer), changed)
    }
}

/** The composer's empty marker as the short-named code compares it. */
object d40 {
    @JvmField val a: oh = ComposerEmpty.Marker
}

/** The empty marker's type. */
class EmptyMarker : oh

object ComposerEmpty {
    @JvmField val Marker = EmptyMarker()
}

object Composables {
    @JvmField val EMPTY: Any = ComposerEmpty.Marker
}

/**
 * A Java lambda as the real runtime calls it: the real composer among its arguments reaches the
 * lambda as the [Composer] wrapper. Blocks over the same lambda are equal, so a remembered
 * composable lambda is kept while the Java code hands it the same one.
 */
class ComposableBlock(private val block: Any) : kotlin.jvm.internal.FunctionBase<Any?>,
    (Any?, Any?) -> Any?, (Any?, Any?, Any?) -> Any?, (Any?, Any?, Any?, Any?) -> Any? {
    /** The arity the runtime checks before calling: the Java lambda's widest (it may also be a narrower function). */
    override val arity = if (block is Lambda4) 4 else if (block is Lambda3) 3 else 2

    override fun invoke(composer: Any?, changed: Any?) = (block as Lambda2).j(Composer.of(composer), changed)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = (block as Lambda3).h(scope, Composer.of(composer), changed)

    override fun invoke(scope: Any?, item: Any?, composer: Any?, changed: Any?) = (block as Lambda4).o(scope, item, Composer.of(composer), changed)

    override fun equals(other: Any?) = other is ComposableBlock && other.block == block
    override fun hashCode() = block.hashCode()
}

/** A remembered composable lambda the Java code holds (from hk.j0); h runs it with one argument. */
class d30(@JvmField val lambda: ComposableLambda) : ItemSlot {
    fun h(scope: Any?, composer: p91, changed: Int): Any? = lambda(scope, composer.delegate, changed).also { composer.sync() }

    override fun renderSection(scope: Any?, composer: p91, changed: Int) = h(scope, composer, changed)

    override fun renderItem(scope: Any?, item: Any?, composer: p91, changed: Int): Any? =
        lambda(scope, item, composer.delegate, changed).also { composer.sync() }
}

/** A composable slot: a section's content, or one item of a list. */
interface ItemSlot {
    fun renderSection(scope: Any?, composer: p91, changed: Int): Any?
    fun renderItem(scope: Any?, item: Any?, composer: p91, changed: Int): Any?
}

/** A composition local whose value the short-named code reads as its own type. */
class WrappedLocal<T>(private val local: CompositionLocal<T>, private val wrap: (T) -> Any) {
    fun read(composer: RuntimeComposer) = wrap(composer.consume(local))

    fun read(node: androidx.compose.ui.node.CompositionLocalConsumerModifierNode) = wrap(node.currentValueOf(local))
}
