package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalCursorBlinkEnabled
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import java.util.WeakHashMap

/** Compose's State. */
interface fx3 : State<Any?>

/** Compose's MutableState. */
interface ri2 : fx3, MutableState<Any?>

private class MutableStateOf(val state: MutableState<Any?>) : ri2, MutableState<Any?> by state

/** mutableStateOf (g) and rememberUpdatedState (i). */
object le3 {
    @JvmStatic fun g(value: Any?): ri2 = MutableStateOf(mutableStateOf(value))

    @JvmStatic
    fun i(value: Any?, composer: p91): ri2 = composer.value { remember { g(value) }.also { it.value = value } }
}

/** rememberSaveableState: rememberSaveable(inputs) { init() } for a state that init makes with le3.g; insets spacers (K top, J bottom). */
object sn4 {
    @JvmStatic
    fun rememberSaveableState(inputs: Array<Any?>, init: Lambda0, composer: p91, changed: Int): Any = composer.value {
        val state = rememberSaveable(*inputs, stateSaver = autoSaver()) { (init() as MutableStateOf).state }
        remember(state) { MutableStateOf(state) }
    }

    @JvmStatic fun K(bars: SystemBarInsets) = we2(androidx.compose.ui.Modifier.windowInsetsTopHeight(bars.insets))
    @JvmStatic fun J(bars: SystemBarInsets) = we2(androidx.compose.ui.Modifier.windowInsetsBottomHeight(bars.insets))

    /** The sources screen's selection controls and its list. */
    @JvmStatic fun e(viewModel: SourcesViewModel, composer: p91, changed: Int) = sourceSelection(viewModel, composer)
    @JvmStatic fun h(sources: List<*>, composer: p91, changed: Int) = sourceList(sources, composer)
}

/** The window's insets: f (statusBars) the status bars, e (navigationBars) the navigation bars; w, the holders by view (ViewState). */
open class km4(@JvmField val f: SystemBarInsets, @JvmField val e: SystemBarInsets) {
    @JvmField val statusBars = f
    @JvmField val navigationBars = e

    companion object {
        @JvmField val w = WeakHashMap<Any, Any>()
    }
}

/** One kind of system bar's insets; e() gives their edges in pixels (b the top). */
class SystemBarInsets(@JvmField val insets: WindowInsets, private val density: Density) {
    fun e() = InsetsEdges(insets.getTop(density))
}

class InsetsEdges(@JvmField val b: Int)

/** The current window insets. */
object de3 {
    @JvmStatic
    fun f(composer: p91) = composer.value {
        val density = LocalDensity.current
        km4(SystemBarInsets(WindowInsets.statusBars, density), SystemBarInsets(WindowInsets.navigationBars, density))
    }
}

/** Composition locals read as the short-named types: h the density (ti0), u the window (tv1); y whether the text cursor blinks. */
object c50 {
    @JvmField val h = WrappedLocal(LocalDensity) { ti0(it) }
    @JvmField val u = WrappedLocal(LocalWindowInfo) { tv1(it) }
    @JvmField val y = LocalCursorBlinkEnabled
    @JvmField val t = WrappedLocal(androidx.compose.ui.platform.LocalViewConfiguration) { ViewConfigurationValue(it) }
}

/** The density: B converts dp to pixels, A0 pixels to dp. */
class ti0(density: Density) : Density by density {
    fun B(dp: Float) = dp.dp.toPx()
    fun A0(pixels: Int) = pixels.toDp().value
}

/** The window: a() is the container size packed (width high, height low), b() whether it has focus. */
open class ml4(@JvmField val info: WindowInfo)

class tv1(info: WindowInfo) : ml4(info) {
    fun a() = info.containerSize.width.toLong() shl 32 or (info.containerSize.height.toLong() and 0xffffffffL)
    fun b() = info.isWindowFocused
}

/** StateFlow.collectAsState. */
// collectAsState's state is produceState's mutable one, as the player body reads it (ComposeLambdaBody index 7).
internal fun collectState(flow: StateFlow<Any?>, composer: p91): fx3 = composer.value { ValueState(flow.collectAsState() as MutableState<Any?>) }
