/*
 * View model for a log-sharing screen. It keeps loaded items with the log tail in loadState and
 * the share in progress in pendingShare. shareFlow combines these with settings, stored failures,
 * and progress and status into one screen state held in the view-model scope. Construction
 * launches the first load. createShareIntent writes the export and records it as pending, and
 * onShareComplete must follow to clear that record and log the outcome. The extension properties
 * at the end map container members onto the names this class reads.
 */
package unnamed

import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import biz.elvavo.kpodder.KpodderApp
import java.io.File
import java.io.Serializable
import java.time.LocalDate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

open class LogSharer(
    val application: Application,
    val appContainer: DownloadWorker,
) : ViewModelBase() {

    /**
     * Starts empty; InitialLoadBlock fills both items and log, and RefreshLogsBlock replaces only
     * log.
     */
    val loadState = MapState(EmptyState())
    /**
     * Non-null only between createShareIntent and the onShareComplete that follows it; every
     * change also reaches shareFlow.
     */
    val pendingShare = MapState<PendingLogShare?>(null)
    val shareFlow = run {
        // The stored downloads observed from the database, fed into the combined screen state.
        val failureFlow = MappedFlow(3)
        failureFlow.upstream = appContainer.failureDao.observeAll()
        val preferences = appContainer.preferences
        // The LogScreenState passed last is what collectors receive before the combined sources
        // produce a value.
        FlowSharing.stateIn(
            FlowCombining.combine5(
                FlowCombining.combine2(preferences.firstFlow, preferences.secondFlow, SettingsCombiner.INSTANCE),
                loadState,
                failureFlow,
                FlowCombining.combine2(
                    appContainer.progressHolder.progress as MapState<*>,
                    appContainer.statusHolder.status as MapState<*>,
                    StatusCombiner.INSTANCE,
                ),
                pendingShare,
                UiStateCombiner(null),
            ),
            ViewModelScopes.of(this),
            StartPolicy.of(2),
            LogScreenState(null, SettingsSnapshot(), EmptyState(), UsageStats(0, 0L), false, null, null),
        )
    }

    init {
        // Launched at construction, so items and the log tail load without any call from the
        // screen.
        Coroutines.launch(ViewModelScopes.of(this), null, null, InitialLoadBlock(this, null, 0), 3)
    }

    val version = "1.0.52"
    val buildDate = "2026-11-24T20:39:07Z"

    /**
     * Does nothing unless a share is pending. The pending entry is cleared even when b is null,
     * and in that case nothing is logged. Logging runs on the container's scope rather than the
     * view-model scope.
     */
    fun onShareComplete(b: Boolean?) {
        val e = pendingShare
        val nextBox: PendingLogShare? = e.getValue()
        if (nextBox == null) {
            return
        }
        e.set(null)
        if (b == null) return
        // The file is looked up by the name stored in PendingLogShare; if it is gone, nothing is
        // logged.
        val stored = appContainer.fileStore.find(nextBox.key) ?: return

        Coroutines.launch(appContainer.applicationScope, null, null, ShareResultBlock(b, this, stored.file, nextBox, null), 3)
    }


    fun refreshLogs() {
        Coroutines.launch(ViewModelScopes.of(this), null, null, RefreshLogsBlock(this, null), 3)
    }

    suspend fun createShareIntent(): Intent {

        val config = appContainer.logShareConfig
        val version = appContainer.loadVersionLabel()
        val header = ("kPodder $version")
        val app = config.app as KpodderApp
        val dir = File(app.cacheDir, "share")
        // Clearing the directory first leaves only the new export in it, so earlier exports are
        // removed on each call.
        dir.deleteRecursively()
        dir.mkdirs()


        val file = File(dir, "kpodder-log-${LocalDate.now()}.txt")

        file.bufferedWriter().use { writer ->
            writer.write(header)
            writer.write("\n\n")

            val logger = config.logger as FileLogger
            // The rotated file is written before the current one. Missing files are skipped, so
            // with neither present the export holds just the header line.
            val logFiles = listOf(logger.rotatedLogFile, logger.logFile)
            logFiles
                .filter { it.exists() }
                .forEach { writer.write(it.readContents()) }
        }

        // The authority is the package name plus .logs and must match a provider configured for
        // this cache path, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            app,
            app.packageName + ".logs",
            file,
        )

        // Recorded before returning so that onShareComplete can find this file by name after the
        // chooser closes.
        pendingShare.value = PendingLogShare(file.name)
        // The read grant lets the receiving app open the URI, and the chooser lets the user pick
        // that app.
        return Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, "kPodder log")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .let { Intent.createChooser(it, null) }
    }

    fun observe(h: QueryRunner) {
        // Each call launches a separate collector in the view-model scope that passes every screen
        // state to h.
        Coroutines.launch(ViewModelScopes.of(this), null, null, ObserveBlock(this, h, null, 8), 3)
    }

    suspend fun loadItems(): Serializable {
        val repository = appContainer.sourceRepository
        val states = repository.fetchState()
        val failures = appContainer.failureDao.fetchFailures()


        // Keyed by itemId; if two failures share an id, the later one in the list wins.
        val map = failures.associateBy { it.itemId }
        val list = appContainer.allItems()

        val entries = list.map { item ->
            val state = states.buildState(item)
            var failure = map[item.id]
            // A failure recorded under a different source key than the item's current one is not
            // attached.
            failure = if (failure != null && failure.sourceKey == item.sourceKey) failure else null

            ItemEntry().apply {
                this.item = item
                this.state = state
                this.failure = failure
            }

        }

        // InitialLoadBlock casts this back to List<ItemEntry>, so the list type here must stay as
        // built above.
        return entries as Serializable
    }

}

/** Loads the waiting downloads and the log's last lines. */
class InitialLoadBlock(private val model: LogSharer, continuation: Continuation<*>?, kind: Int) : LaunchBlock() {
    override suspend fun run(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val items = model.loadItems() as List<ItemEntry>
        // Items and log are written in one update, so observers never see new items alongside an
        // old log.
        model.loadState.update { it.copy(items = items, log = model.appContainer.logExport.logTail()) }
    }
}

/** Reads the log's last lines again. */
class RefreshLogsBlock(private val model: LogSharer, continuation: Continuation<*>?) : LaunchBlock() {
    override suspend fun run(scope: CoroutineScope) = model.loadState.update { it.copy(log = model.appContainer.logExport.logTail()) }
}

/** Hands each screen state to [observer]. */
class ObserveBlock(private val model: LogSharer, private val observer: QueryRunner, continuation: Continuation<*>?, mask: Int) : LaunchBlock() {
    override suspend fun run(scope: CoroutineScope) = model.shareFlow.collect { observer.execute(it) }
}

/** Logs whether the log export [file] was shared. */
class ShareResultBlock(
    private val shared: Boolean, model: LogSharer, private val file: File, pending: PendingLogShare, continuation: Continuation<*>?,
) : LaunchBlock() {
    override suspend fun run(scope: CoroutineScope) {
        // Writes nothing when no logger is set.
        LoggerHolder.logger?.log(LogLevel.INFO, LogTag.App, "log export ${file.name} ${if (shared) "shared" else "not shared"}", null)
    }
}

// The container and its parts under the names LogSharer reads them by.
val DownloadWorker.failureDao get() = downloadRepository
val DownloadWorker.preferences get() = settingsRepository
val DownloadWorker.progressHolder get() = podcastStore
val DownloadWorker.statusHolder get() = syncRepository.server
/**
 * A new LogExports is built on each read, over the same share directory that createShareIntent
 * writes into.
 */
val DownloadWorker.fileStore get() = LogExports(File(app.cacheDir, "share"))
val DownloadWorker.applicationScope get() = scope
val DownloadWorker.logShareConfig get() = logExport
val DownloadWorker.sourceRepository get() = syncRepository

/**
 * Supplies the version text that createShareIntent puts in the export's header line.
 */
suspend fun DownloadWorker.loadVersionLabel() = buildDiagnosticsReport()

suspend fun DownloadWorker.allItems() = getPendingDownloads()
