package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One of the home header's actions: its icon above its label. */
fun headerAction(icon: AppIcon, label: String, onClick: Lambda0, composer: p91, changed: Int) = composer.emit {
    TextButton(onClick = { onClick() }, contentPadding = PaddingValues(horizontal = 4.dp)) {
        Worded(icon.image, label, Modifier.size(20.dp))
    }
}

/** The home header's state: [expanded] shows its actions and status; [refreshing] while the library is refreshed. */
class HeaderState(@JvmField val expanded: Boolean, @JvmField val refreshing: Boolean)

/** The header's status at its end: a small spinner while the library is refreshed. */
fun headerStatus(state: HeaderState, composer: p91, changed: Int) = composer.emit {
    if (state.refreshing) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
}
