package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** An icon's image under its short name. */
open class yj1(@JvmField val image: ImageVector)

/** The icon image under its readable name. */
class IconImage(image: ImageVector) : yj1(image)

/** The app's icons. The art is missing: each is one plain solid shape on a 24-unit square. */
object AppIcons {
    @JvmField val home = icon("home") { moveTo(12f, 3f); lineTo(21f, 11f); lineTo(19f, 21f); lineTo(5f, 21f); lineTo(3f, 11f); close() }
    @JvmField val downloads = icon("downloads") { moveTo(4f, 6f); lineTo(20f, 6f); lineTo(12f, 19f); close() }
    @JvmField val settings = icon("settings") { moveTo(12f, 3f); arcToRelative(9f, 9f, 0f, true, true, 0f, 18f); arcToRelative(9f, 9f, 0f, true, true, 0f, -18f); close() }
    @JvmField val centerIcon = icon("play") { moveTo(7f, 4f); lineTo(20f, 12f); lineTo(7f, 20f); close() }
    @JvmField val audioIcon = icon("audio") { moveTo(6f, 6f); lineTo(18f, 6f); lineTo(18f, 18f); lineTo(6f, 18f); close() }

    private fun icon(name: String, shape: PathBuilder.() -> Unit) = a34 {
        IconImage(ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black), pathBuilder = shape).build())
    }
}

/** material3's Icon(imageVector, contentDescription, modifier, tint); bit 2 of defaults leaves modifier unset, 3 tint. */
object ni1 {
    @JvmStatic
    fun a(icon: yj1, contentDescription: String?, modifier: we2?, tint: Long, composer: p91, changed: Int, defaults: Int) = composer.emit {
        Icon(
            icon.image, contentDescription, if (defaults and 4 == 0 && modifier != null) modifier else Modifier,
            if (defaults and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
        )
    }
}
