/*
 * Renders the downloads page from two sources: LogSharer's shared screen state, collected so each
 * new value recomposes, and a last run that is read again from the database whenever its tables
 * change. Clicks go back out through LogSharer, which launches forced downloads in its view model
 * scope and refreshes the log, and through CleanupViewModel, which sets the storage location.
 */
package unnamed

import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import biz.elvavo.kpodder.R
import kotlinx.coroutines.launch

/**
 * The pending downloads page, over LogSharer's state: the waiting downloads, each with its last
 * failure and a way to download it now; the last run; what the downloads take; the sync status;
 * the storage location, with the progress of a move there; and the log's last lines.
 */
@Composable
fun DownloadsPage(logs: LogSharer, settings: CleanupViewModel, onBack: Lambda0) {
    val container = logs.appContainer
    val screen by logs.shareFlow.collectAsState()
    // The waiting downloads and the last run are read again whenever a run writes them (meta) or records a failure.
    val lastRun by produceState<RunStats?>(null) {
        // With no keys, produceState starts this collection once and cancels it when the page
        // leaves the composition.
        TableFlows.observe(container.downloadRepository.database, arrayOf("meta", "download_failures")) {}.collect {
            InitialLoadBlock(logs, null, 0).run(this)
            // Until the first emission lastRun stays null, so the page shows downloads_noRun in
            // the meantime.
            value = container.getLastRun()
        }
    }
    // The locations load once while the page stays composed, so later changes to them are not
    // picked up here.
    val locations = remember { settings.locations.loadAll() }
    val context = LocalContext.current
    val time = { ms: Long -> DateUtils.formatDateTime(context, ms, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME) }
    backButton(stringResource(R.string.common_back), onBack, Composer(currentComposer), 0)
    Text(stringResource(R.string.downloads_waiting), style = MaterialTheme.typography.titleSmall)
    // A null list shows neither rows nor downloads_none; only a loaded empty list shows that text.
    if (screen.load.items?.isEmpty() == true) Text(stringResource(R.string.downloads_none))
    for (entry in screen.load.items.orEmpty()) {
        Text(entry.item.title, style = MaterialTheme.typography.bodyLarge)
        Text(entry.item.feedTitle ?: entry.item.feedId, style = MaterialTheme.typography.bodySmall)
        entry.failure?.let { Text(stringResource(R.string.downloads_failure, it.error)) }
        // The launch runs in the view model's scope, not the composition's.
        TextButton(onClick = { logs.viewModelScope.launch { container.triggerForceDownload(entry.item.id) } }) {
            Text(stringResource(R.string.downloads_now))
        }
    }
    Text(lastRun?.let {
        // The timestamp is in seconds, so 12.5 becomes 12500 ms. stopReason wins over pauseReason,
        // and with neither the reason text is empty.
        stringResource(R.string.downloads_lastRun, time((it.timestamp * 1000).toLong()), it.downloaded, it.failed, (it.stopReason ?: it.pauseReason)?.name.orEmpty())
    } ?: stringResource(R.string.downloads_noRun))
    Text(stringResource(R.string.downloads_usage, screen.usage.count, Formatter.formatShortFileSize(context, screen.usage.totalSize)))
    // A missing last sync shows as "-" and a missing error as empty text.
    screen.syncStatus?.let { Text(stringResource(R.string.downloads_sync, it.phase.name, it.lastSync?.let(time) ?: "-", it.error.orEmpty())) }
    Text(stringResource(R.string.downloads_location), style = MaterialTheme.typography.titleSmall)
    // With no stored location the first listed one counts as current; first() throws if the list
    // is empty.
    val current = screen.settings.settings?.storageLocation ?: locations.first().path
    for (location in locations) {
        Row(Modifier.selectable(location.path == current) { settings.setStorageLocation(location.path) }, verticalAlignment = Alignment.CenterVertically) {
            // The button's click handler is null, so the row's selectable handles the tap.
            RadioButton(location.path == current, null)
            Text(location.path)
        }
    }
    screen.moveProgress?.let { Text(stringResource(R.string.downloads_moving, it.done, it.total, it.failed)) }
    Text(stringResource(R.string.downloads_log), style = MaterialTheme.typography.titleSmall)
    TextButton(onClick = { logs.refreshLogs() }) { Text(stringResource(R.string.downloads_log_refresh)) }
    Text(screen.log.orEmpty(), style = MaterialTheme.typography.bodySmall)
}
