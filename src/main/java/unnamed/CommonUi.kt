package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/** The app's logo. The art is missing: a plain rounded square in the primary colour. */
fun appLogo(modifier: we2, composer: p91, changed: Int) = composer.emit {
    Box(modifier.background(MaterialTheme.colorScheme.primary, RoundedCornerShape(25)))
}

/** A page's back button, showing its label. */
fun backButton(label: String, onBack: Lambda0, composer: p91, changed: Int) = composer.emit {
    TextButton(onClick = { onBack() }) { Text(label) }
}

/** The back button. */
object BackButton {
    @JvmStatic fun content(label: String, onBack: Lambda0, composer: p91, changed: Int) = backButton(label, onBack, composer, changed)
}

/**
 * A text field in the app's style: the text on the surface colour, the placeholder while it is
 * empty (ContentLambda kind 0 draws both).
 */
fun textField(value: String, onChange: Lambda1, modifier: we2, placeholder: String?, style: k84, keyboardOptions: ht1, keyboardActions: KeyboardActions,
              composer: p91, changed: Int, defaults: Int) = composer.emit {
    val colors = r84.b(Composer(currentComposer))
    val decoration = ContentLambda(0.toByte()).apply {
        first = value
        second = placeholder
        third = style
        fourth = colors
    }
    BasicTextField(
        value, { onChange(it) },
        modifier.modifier.fillMaxWidth(),
        textStyle = style.style.copy(color = Color(colors.e.toULong())),
        keyboardOptions = keyboardOptions.options,
        keyboardActions = keyboardActions,
        singleLine = true,
        decorationBox = { inner ->
            decoration.h(Lambda2 { c, changed -> (inner as (Any?, Any?) -> Any?)((c as p91).delegate, changed) }, Composer(currentComposer), 0)
        },
    )
}
