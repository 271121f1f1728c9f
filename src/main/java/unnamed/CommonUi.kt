package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.unit.dp

/** The app's logo. The art is missing: a plain rounded square in the primary colour. */
fun appLogo(modifier: we2, composer: p91, changed: Int) = composer.emit {
    Box(modifier.background(MaterialTheme.colorScheme.primary, RoundedCornerShape(25)))
}
