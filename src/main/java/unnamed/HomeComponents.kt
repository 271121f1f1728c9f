package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import biz.elvavo.kpodder.R
import coil3.compose.AsyncImage
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Density as RealDensity

/** The kinds of badge: Seen is a quiet count, New the accent one. */
enum class BadgeType { Seen, New }

/** The button styles: Ghost a text button, Primary a filled one. */
enum class ButtonStyle { Ghost, Primary }

/** The button styles, ButtonStyle's values. */
object ButtonType {
    @JvmField val Ghost = ButtonStyle.Ghost
    @JvmField val Primary = ButtonStyle.Primary
}

/** The lists' text styles, from Material's type scale; emphasized is the semi-bold, tighter one. */
object TextStyles {
    @JvmField val header = TextStyleValues(MaterialTypography.titleLarge)
    @JvmField val body = TextStyleDefaults.bodyLarge
    @JvmField val caption = TextStyleDefaults.caption
    @JvmField val small = TextStyleDefaults.bodySmall

    @JvmStatic fun emphasized(style: k84) = TextStyleDefaults.withTightSpacing(style)
}

private val MaterialTypography = androidx.compose.material3.Typography()

/** A slot's content run in place, with the real composer wrapped for the Java lambda. */
@Composable
internal fun d30.content(scope: Any?) {
    lambda(scope, currentComposer, 0)
}

/** The app's building blocks: card, thumbnail, badge, search field and button. */
object UiComponents {
    @JvmStatic
    fun ListCard(modifier: we2, content: d30, composer: p91, changed: Int) = composer.emit {
        Card(modifier.modifier, shape = RoundedCornerShape(12.dp)) { content.content(ContentScope(this)) }
    }

    /** An image by URL over the surface colour; without one, the fallback text (bit 2 of defaults leaves it out). */
    @JvmStatic
    fun Thumbnail(url: String?, modifier: we2, fallback: String?, description: String?, composer: p91, changed: Int, defaults: Int) = composer.emit {
        Box(modifier.modifier.background(Color(LocalThemeColors.current.c.toULong())), contentAlignment = Alignment.Center) {
            if (url != null) {
                AsyncImage(url, description, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else if (defaults and 4 == 0 && fallback != null) {
                Text(fallback, style = MaterialTheme.typography.titleMedium)
            }
        }
    }

    /** A rounded label; bit 1 of defaults leaves the modifier out. */
    @JvmStatic
    fun Badge(type: BadgeType, modifier: we2?, content: d30, composer: p91, changed: Int, defaults: Int) = composer.emit {
        val colors = MaterialTheme.colorScheme
        val (background, text) = if (type == BadgeType.New) colors.primary to colors.onPrimary else colors.surfaceVariant to colors.onSurfaceVariant
        val given = if (defaults and 2 == 0 && modifier != null) modifier.modifier else Modifier
        Row(given.background(background, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
            CompositionLocalProvider(LocalContentColor provides text) { content.content(this) }
        }
    }

    /** A one-line text field with a hint; the keyboard options come from [keyboard]. */
    @JvmStatic
    fun SearchField(text: String, onChange: Lambda1, modifier: we2, hint: String?, label: Any?, keyboard: ht1, actions: Any?, composer: p91, changed: Int, defaults: Int) =
        composer.emit {
            OutlinedTextField(text, { onChange.b(it) }, modifier.modifier, placeholder = hint?.let { { Text(it) } }, singleLine = true, keyboardOptions = keyboard.options)
        }

    /**
     * A text button (Ghost) or a filled one (Primary, also when the style is left out by bit 2 of
     * defaults); bit 1 leaves the modifier out, bit 3 enabled (then true).
     */
    @JvmStatic
    fun AppButton(onClick: () -> Any?, modifier: we2?, style: ButtonStyle?, enabled: Boolean, padding: Any?, content: d30, composer: p91, changed: Int, defaults: Int) =
        composer.emit {
            val given = if (defaults and 2 == 0 && modifier != null) modifier.modifier else Modifier
            val isEnabled = defaults and 8 != 0 || enabled
            if (defaults and 4 == 0 && style == ButtonStyle.Ghost) {
                TextButton({ onClick.invoke() }, given, isEnabled) { content.content(this) }
            } else {
                Button({ onClick.invoke() }, given, isEnabled) { content.content(this) }
            }
        }
}

/** The same blocks as the screens call them, and what the player and cards draw. */
object IconButton {
    @JvmStatic
    fun icon(url: String?, modifier: we2, fallback: String?, description: String?, composer: p91, changed: Int, defaults: Int) =
        UiComponents.Thumbnail(url, modifier, fallback, description, composer, changed, defaults)

    @JvmStatic
    fun button(onClick: () -> Any?, modifier: we2?, style: ButtonStyle?, enabled: Boolean, padding: Any?, content: d30, composer: p91, changed: Int, defaults: Int) =
        UiComponents.AppButton(onClick, modifier, style, enabled, padding, content, composer, changed, defaults)

    /** A short text on a dark pill over artwork; nothing when there is no text. */
    @JvmStatic
    fun overlayText(text: String?, modifier: we2, padded: Boolean, composer: p91, changed: Int, defaults: Int) = composer.emit {
        if (text != null) {
            Text(text, modifier.modifier.padding(if (padded) 6.dp else 0.dp).background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp), color = Color.White, style = MaterialTheme.typography.labelSmall)
        }
    }

    @JvmStatic
    fun loading(modifier: we2, composer: p91, changed: Int) = composer.emit {
        Box(modifier.modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

/** The episode's download marker: its indicator, the modifier defaulting to none. */
object Progress {
    @JvmStatic
    fun indicator(modifier: we2?, composer: p91, changed: Int, defaults: Int) =
        EpisodeComponents.DownloadIndicator(if (defaults and 1 == 0 && modifier != null) modifier else te2.b, composer, changed, 0)
}

/** The episode and feed pieces of the lists. */
object EpisodeComponents {
    /** An episode row's or tile's touch exploration beside its clicks: its texts read as one item. */
    @JvmStatic
    fun episodeGestures(modifier: we2, item: FeedItem, composer: p91) = we2(modifier.modifier.semantics(mergeDescendants = true) {})

    /** That the episode is downloaded. */
    @JvmStatic
    fun DownloadIndicator(modifier: we2, composer: p91, changed: Int, defaults: Int) = composer.emit {
        Image(AppIcons.downloads.value.image, null, modifier.modifier.size(14.dp))
    }

    /**
     * The feed's episodes-per-show limit as "downloaded/limit"; a tap moves it to the next choice
     * of the settings' options, and past the last back to the default (null).
     */
    @JvmStatic
    fun FeedLimitControl(title: String?, limit: Int, isCustom: Boolean, defaultLimit: Int, count: Int, onChange: Lambda1, composer: p91, changed: Int) = composer.emit {
        val options = CleanupSettings.perShowOptions
        val next = if (!isCustom) options.first() else options.getOrNull(options.indexOf(limit) + 1)
        val all = androidx.compose.ui.res.stringResource(R.string.downloads_all)
        val label = androidx.compose.ui.res.stringResource(R.string.settings_downloads_perShow)
        TextButton({ onChange.b(next) }, Modifier.semantics { contentDescription = "$label: $title" }) {
            Text("$count/" + if (limit < 0) all else limit.toString(), style = MaterialTheme.typography.labelMedium)
        }
    }
}

/** A BoxWithConstraints scope as the grid reads it: the density and the constraints (the max width, or Long.MAX_VALUE when unbounded). */
class RowScope(@JvmField val density: Density, @JvmField val constraints: Long)

object ConstraintsUtil {
    @JvmStatic fun hasBoundedWidth(constraints: Long) = constraints != Long.MAX_VALUE
    @JvmStatic fun maxWidth(constraints: Long) = constraints.toInt()
}

/** The density: toDp of pixels. */
class Density(private val density: RealDensity) {
    fun toDp(pixels: Int) = with(density) { pixels.toDp().value }
}

/** The width classes: Xs a phone, Sm from 600dp, Md from 840dp. */
enum class Breakpoints { Xs, Sm, Md }

object WindowSizes {
    @JvmStatic
    fun widthClass(composer: p91): Breakpoints {
        val width = (composer.j(c50.h) as ti0).A0((composer.j(c50.u) as tv1).info.containerSize.width)
        return when {
            width < 600 -> Breakpoints.Xs
            width < 840 -> Breakpoints.Sm
            else -> Breakpoints.Md
        }
    }
}

/** Jumps to the other section: brings its header into view, showing [area] of it. */
class ScrollToSectionLambda : ValueProvider {
    @JvmField var scope: CompositionScope? = null
    @JvmField var requesters: List<*> = emptyList<Any>()
    @JvmField var index = 0
    @JvmField var area: Rect? = null

    override fun a(): Any = scope!!.launch { (requesters[1 - index] as BringIntoViewRequester).bringIntoView(area!!) }
}

/** The list icons: d the mark-seen icon (missing art: one solid shape, res/drawable/ic_check.xml) with its word. */
object qt1 {
    @JvmField val d = AppIcons.icon(R.drawable.ic_check, R.string.common_seen)
}

/** A ComposableLambda for a slot made here. */
@Suppress("UNCHECKED_CAST")
internal fun slot(content: @Composable (Any?) -> Unit) = d30(content as ComposableLambda)
