package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton

/** One of the home header's actions: its icon, with the label for assistive technology. */
fun headerAction(icon: yj1, label: String, onClick: f81, composer: p91, changed: Int) = composer.emit {
    IconButton(onClick = { onClick() }) { Icon(icon.image, label) }
}
