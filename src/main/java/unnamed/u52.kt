package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size

/** Restart flags, the divider, effects and the composition's coroutine scope. */
object u52 {
    @JvmStatic fun g0(flags: Int) = ComposeShim.updateChangedFlags(flags)

    /** media3's checkArgument. */
    @JvmStatic fun u(condition: Boolean) = require(condition)

    /** HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    fun f(modifier: we2?, thickness: Float, color: Long, composer: p91, changed: Int) = composer.emit {
        HorizontalDivider(modifier ?: Modifier, thickness.dp, Color(color.toULong()))
    }

    /** LaunchedEffect(key): the suspend lambda runs with the effect's scope. */
    @JvmStatic
    fun launchedEffect(effect: Lambda2, composer: p91, key: Any?) = composer.emit { LaunchedEffect(key) { resume(effect) } }

    /** LaunchedEffect(key1, key2). */
    @JvmStatic
    fun launchedEffect(key1: Any?, key2: Any?, effect: Lambda2, composer: p91) = composer.emit { LaunchedEffect(key1, key2) { resume(effect) } }

    /** DisposableEffect(key): the lambda returns the effect's result. */
    @JvmStatic
    fun c(key: Any?, effect: Lambda1, composer: p91) = composer.emit { DisposableEffect(key) { effect(this) as DisposableEffectResult } }

    /** BackHandler(enabled, onBack). */
    @JvmStatic
    fun b(enabled: Boolean, onBack: Lambda0, composer: p91, changed: Int) = composer.emit { BackHandler(enabled) { onBack() } }

    /** A coroutine scope for the composition; the caller remembers it, and it is cancelled when forgotten. */
    @JvmStatic
    fun J(composer: p91) = CompositionScope.create(composer)

    /** The feeds header's refresh button. */
    @JvmField val a = slot { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(biz.elvavo.kpodder.R.string.home_refresh)) }

    /** The Seen badge's mark-seen icon. */
    @JvmField val b = slot { androidx.compose.foundation.Image(qt1.d.value.image, null, Modifier.size(12.dp)) }

    /** The mark-seen button's icon and word. */
    @JvmField val c = slot { qt1.d.value.let { Worded(it.image, androidx.compose.ui.res.stringResource(it.word), Modifier.size(20.dp)) } }

    private suspend fun CoroutineScope.resume(effect: Lambda2): Any? = suspendCoroutineUninterceptedOrReturn { effect(this, it) }
}
