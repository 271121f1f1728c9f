package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The app's own colours beside Material's scheme, as packed colour longs: c surfaces such as cards
 * and placeholders, d dividers, e text, f secondary text, g links.
 */
open class ot1(@JvmField val c: Long, @JvmField val d: Long, @JvmField val e: Long, @JvmField val f: Long, @JvmField val g: Long)

/** The app's colours. */
class ThemeColors(scheme: ColorScheme) : ot1(
    scheme.surfaceVariant.value.toLong(), scheme.outlineVariant.value.toLong(), scheme.onSurface.value.toLong(),
    scheme.onSurfaceVariant.value.toLong(), scheme.primary.value.toLong(),
) {
    @JvmField val dividerColor = d
    @JvmField val secondaryText = f
}

val LocalThemeColors = staticCompositionLocalOf { ThemeColors(lightColorScheme()) }

/** The theme's colours where a composable runs. */
object r84 {
    @JvmStatic fun b(composer: p91) = composer.j(LocalThemeColors) as ThemeColors
}

/** Material's light or dark scheme, following the system, and the app's colours made from it. */
@Composable
fun KpodderTheme(content: @Composable () -> Unit) {
    val scheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
    CompositionLocalProvider(LocalThemeColors provides ThemeColors(scheme)) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
