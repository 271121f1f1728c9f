package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton

/** The app's logo. The art is missing: a plain rounded square in the primary colour. */
fun appLogo(modifier: we2, composer: p91, changed: Int) = composer.emit {
    Box(modifier.background(MaterialTheme.colorScheme.primary, RoundedCornerShape(25)))
}

/** A page's back button, showing its label. */
fun backButton(label: String, onBack: f81, composer: p91, changed: Int) = composer.emit {
    TextButton(onClick = { onBack() }) { Text(label) }
}

/** The back button under its readable name. */
object BackButton {
    @JvmStatic fun content(label: String, onBack: f81, composer: p91, changed: Int) = backButton(label, onBack, composer, changed)
}
