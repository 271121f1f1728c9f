package unnamed

import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import biz.elvavo.kpodder.R

/** The settings page's state: the download and cleanup settings, the size of the downloads, and a message to show. */
class EmptyStateData(@JvmField val settings: CleanupSettings, @JvmField val downloadInfo: DownloadInfo, @JvmField val message: String?) {
    companion object {
        @JvmField val stability = 0
    }
}

/** What the downloads take: [totalSize] in bytes. */
class DownloadInfo(@JvmField val totalSize: kf3)

/** A size in bytes. */
class kf3(@JvmField val bytes: Long)

/** Opens the pages the settings page leads to. */
fun interface SettingsNavigator {
    fun openDownloads()
}

/** A line of information under a section's rows. */
fun infoText(text: String, secondary: Boolean, composer: p91) = composer.emit {
    val colors = r84.b(Composer(currentComposer))
    Text(text, Modifier.padding(16.dp, 12.dp), style = MaterialTheme.typography.bodySmall, color = Color((if (secondary) colors.f else colors.e).toULong()))
}

/** A size as the device writes sizes, such as "1.2 GB". */
fun formatValue(size: kf3, composer: p91): String = composer.value { Formatter.formatShortFileSize(LocalContext.current, size.bytes) }

/** A section of the settings page: its title over a card holding the rows. */
fun settingsSection(titleRes: Int, content: d30, composer: p91) = composer.emit {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(titleRes), style = MaterialTheme.typography.titleSmall)
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
            content.lambda(ContentScope(this), currentComposer, 0)
        }
    }
}

/** The way from the download settings to the pending downloads. */
fun pendingDownloads(onManage: Lambda0, composer: p91) = composer.emit {
    TextButton(onClick = { onManage() }) { Text(stringResource(R.string.settings_downloads_pending)) }
}

/** The selection controls of the sources screen: how many are selected, and clearing the selection. */
fun sourceSelection(viewModel: SourcesViewModel, composer: p91) = composer.emit {
    TextButton(onClick = { viewModel.clearSelection() }) { Text(viewModel.selected.value.size.toString()) }
}

/** The sources, each named, with its address; in the order the server gives them. */
fun sourceList(sources: List<*>, composer: p91) = composer.emit {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        for ((index, source) in sources.withIndex()) {
            source as Source
            if (index > 0) HorizontalDivider(color = Color(r84.b(Composer(currentComposer)).d.toULong()))
            Column(Modifier.fillMaxWidth().padding(16.dp, 12.dp)) {
                Text(source.name ?: source.id, style = MaterialTheme.typography.bodyLarge)
                if (source.url != null) Text(source.url, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
