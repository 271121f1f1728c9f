package unnamed

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import biz.elvavo.kpodder.R

/** Restart flags, the divider, the remembered coroutine scope, and the lists' fixed slot contents. */
object u52 {
    @JvmStatic fun g0(flags: Int) = ComposeShim.updateChangedFlags(flags)

    /** HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    fun f(modifier: we2?, thickness: Float, color: Long, composer: p91, changed: Int) = composer.emit {
        HorizontalDivider(modifier ?: Modifier, thickness.dp, Color(color.toULong()))
    }

    /** rememberCoroutineScope's scope: on the composition's context, cancelled when forgotten. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun J(composer: p91) = CoroutineScopeHolder(composer.delegate.applyCoroutineContext)

    /** The feeds header's refresh button. */
    @JvmField val a = slot { Text(stringResource(R.string.home_refresh)) }

    /** The Seen badge's check. */
    @JvmField val b = slot { Icon((qt1.d.value as yj1).image, null, Modifier.size(12.dp)) }

    /** The mark-seen button's check. */
    @JvmField val c = slot { Icon((qt1.d.value as yj1).image, null, Modifier.size(20.dp)) }
}
