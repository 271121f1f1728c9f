package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import biz.elvavo.kpodder.R

/**
 * An icon: its vector drawable, loaded where it is drawn, and [word], the string
 * a button showing only this icon shows with it (0 for none).
 */
open class AppIcon(@JvmField val id: Int, @JvmField val word: Int) {
    val image: ImageVector @Composable get() = ImageVector.vectorResource(id)
}

/** An icon, as the screens build it. */
class IconImage(id: Int, word: Int) : AppIcon(id, word)

/** The app's icons. The art is missing: each is one plain solid shape in its own colour (res/drawable/ic_*.xml). */
object AppIcons {
    @JvmField val home = icon(R.drawable.ic_home)
    @JvmField val downloads = icon(R.drawable.ic_downloads)
    @JvmField val settings = icon(R.drawable.ic_settings)
    @JvmField val centerIcon = icon(R.drawable.ic_play)
    @JvmField val audioIcon = icon(R.drawable.ic_audio)

    internal fun icon(id: Int, word: Int = 0) = lazy { IconImage(id, word) }
}

/** A button's icon above its [word], the word in [color]; [tint], when given, recolours the icon for a control's state. */
@Composable
internal fun Worded(image: ImageVector, word: String, modifier: Modifier, color: Color = Color.Unspecified, tint: ColorFilter? = null) =
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(image, null, modifier, colorFilter = tint)
        Text(word, color = color, style = MaterialTheme.typography.labelSmall)
    }

/**
 * material3's Icon(imageVector, contentDescription, modifier, tint) as an Image: the placeholder keeps
 * its own colour, and an icon with a word shows it below in the tint; bit 2 of defaults leaves modifier unset.
 */
object IconLayouts {
    @JvmStatic
    fun Icon(icon: AppIcon, contentDescription: String?, modifier: we2?, tint: Long, composer: p91, changed: Int, defaults: Int) = composer.emit {
        val given = if (defaults and 4 == 0 && modifier != null) modifier.modifier else Modifier
        if (icon.word == 0) Image(icon.image, contentDescription, given) else Worded(icon.image, stringResource(icon.word), given, Color(tint.toULong()))
    }
}
