package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import biz.elvavo.kpodder.R

/** The player page's building blocks: image (a), back button (b), button (c), card (d), and the page column (j; bit 0 of defaults leaves the modifier out). */
object a30 {
    @JvmStatic
    fun a(url: String?, modifier: we2, fallback: String?, description: String?, composer: p91, changed: Int, defaults: Int) =
        UiComponents.Thumbnail(url, modifier, fallback, description, composer, changed, defaults)

    @JvmStatic fun b(label: String, onBack: Lambda0, composer: p91, changed: Int) = BackButton.content(label, onBack, composer, changed)

    @JvmStatic
    fun c(onClick: Lambda0, modifier: we2?, style: ButtonStyle?, enabled: Boolean, padding: Any?, content: d30, composer: p91, changed: Int, defaults: Int) =
        UiComponents.AppButton(onClick, modifier, style, enabled, padding, content, composer, changed, defaults)

    @JvmStatic fun d(modifier: we2, content: d30, composer: p91, changed: Int) = UiComponents.ListCard(modifier, content, composer, changed)

    @JvmStatic
    fun j(modifier: we2?, content: d30, composer: p91, changed: Int, defaults: Int) = composer.emit {
        Column(if (defaults and 1 == 0 && modifier != null) modifier.modifier else Modifier) { content.content(ContentScope(this)) }
    }
}

/** Indirect pointer changes. */
object PointerChanges {
    /** Whether the indirect pointer went down and is not consumed. */
    @JvmStatic fun changedToDown(change: vl1) = !change.i && change.d && !change.h
}

/** The mark-seen-and-close button's content: the mark-seen icon and the button's word. */
object MarkSeenButton {
    @JvmField val content: d30 = slot { Worded((qt1.d.value as AppIcon).image, stringResource(R.string.player_markSeenAndClose), Modifier.size(20.dp)) }
}

object LocalProviders {
    /** CompositionLocalProvider(value) around the content (ComposeContentLambda kind 0 restarts it). */
    @JvmStatic
    fun provide(provided: v64, content: ItemSlot, composer: p91, changed: Int) = composer.emit {
        androidx.compose.runtime.CompositionLocalProvider(provided.value) { content.renderSection(null, Composer(currentComposer), 0) }
    }
}

object ThreadLocalMaps {
    /** The empty map of values by thread. */
    @JvmField val empty = w84(LongArray(0), arrayOfNulls(0))
}

/** The player page's keys: um.b(code) is a key by its Android code; matches compares two. */
object PlayerKeys {
    @JvmField val DirectionUp = Key.DirectionUp.keyCode
    @JvmField val DirectionDown = Key.DirectionDown.keyCode
    @JvmField val DirectionLeft = Key.DirectionLeft.keyCode
    @JvmField val DirectionRight = Key.DirectionRight.keyCode
    @JvmField val F = Key.F.keyCode
    @JvmField val J = Key.J.keyCode
    @JvmField val K = Key.K.keyCode
    @JvmField val L = Key.L.keyCode
    @JvmField val M = Key.M.keyCode
    @JvmField val Spacebar = Key.Spacebar.keyCode
    @JvmField val Escape = Key.Escape.keyCode
    @JvmField val Back = Key.Back.keyCode

    @JvmStatic fun matches(key: Long, other: Long) = key == other
}

/** The link pattern in descriptions and the trailing punctuation cut from a link. */
object DescriptionLinks {
    @JvmField val pattern = y93("https?://[^\\s<>\"]+")
    @JvmField val trailingPunctuation = y93("[.,;:!?'\"]+$")
}

/** generateSequence(seedFunction, nextFunction): Java can't tell it from generateSequence(seed, nextFunction). */
object Sequences {
    @JvmStatic fun generate(seedFunction: Lambda0, nextFunction: Lambda1): Sequence<Any> = generateSequence({ seedFunction.a() }, { nextFunction.b(it) })
}

/** AnnotatedString.Builder: e pushes a link, c appends, d pops, f builds. */
class AnnotatedStringBuilder {
    private val builder = AnnotatedString.Builder()

    fun e(link: UrlLink) = builder.pushLink(link.link)
    fun c(text: String) = builder.append(text)
    fun d(index: Int) = builder.pop(index)
    fun f() = od(builder.toAnnotatedString())
}

class od(@JvmField val text: AnnotatedString) {
    @JvmField val k = text.text

    fun subSequence(start: Int, end: Int) = od(text.subSequence(start, end))
}

/** LinkAnnotation.Url(url, styles). */
class UrlLink(url: String, styles: LinkStyles, listener: Any?) {
    @JvmField val link = LinkAnnotation.Url(url, styles.styles)
}

/** TextLinkStyles(style, focused, hovered, pressed). */
class LinkStyles(style: TextSpanStyle?, focused: TextSpanStyle?, hovered: TextSpanStyle?, pressed: TextSpanStyle?) {
    @JvmField val styles = TextLinkStyles(style?.style, focused?.style, hovered?.style, pressed?.style)
}

/** SpanStyle(color, …, textDecoration): only the colour and the decoration are given here. */
class TextSpanStyle(
    color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: Any?, featureSettings: String?,
    letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?, localeList: Any?, background: Long, textDecoration: Decoration?,
    shadow: Any?, defaults: Int,
) {
    @JvmField val style = SpanStyle(color = Color(color.toULong()), textDecoration = textDecoration?.decoration)
}

/** A TextDecoration; Underline is the one the links use. */
class Decoration(@JvmField val decoration: TextDecoration) {
    companion object {
        @JvmField val Underline = Decoration(TextDecoration.Underline)
    }
}

/** DialogProperties(flags, …): the dialog fills the window. */
class DialogOptions(flags: Int, usePlatformDefaultWidth: Boolean, decorFitsSystemWindows: Boolean) {
    @JvmField val properties = DialogProperties(usePlatformDefaultWidth = usePlatformDefaultWidth, decorFitsSystemWindows = decorFitsSystemWindows)
}

/** Dialog(onDismiss, properties, content), AndroidView(factory, modifier, onReset, update) and the scroll modifiers. */
object PlayerViews {
    @JvmStatic
    fun dialog(onDismiss: Lambda0, properties: DialogOptions, content: d30, composer: p91) = composer.emit {
        Dialog({ onDismiss.a() }, properties.properties) { content.lambda(currentComposer, 0) }
    }

    @JvmStatic
    fun androidView(factory: Lambda1, modifier: we2, onReset: Lambda1, update: Lambda1, composer: p91) = composer.emit {
        AndroidView({ factory.b(it) as android.view.View }, modifier.modifier, { onReset.b(it) }, update = { update.b(it) })
    }
}

