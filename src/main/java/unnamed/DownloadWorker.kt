package unnamed

import android.os.Build
import biz.elvavo.kpodder.KpodderApp
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer

class DownloadWorker {

    lateinit var routeBuilder: RouteBuilder
    lateinit var reusableCache: ReusableNodeCache
    lateinit var mediaBridge: MediaBridge
    lateinit var app: KpodderApp
    lateinit var scopeHolder: ScopeHolder
    lateinit var episodeIndex: EpisodeIndex
    lateinit var logger: LoggerHolder
    lateinit var settingsRepository: SettingsRepository
    lateinit var apiClient: PodcastApiClient
    lateinit var callFactory: Credentials
    lateinit var settingsStore: Database
    lateinit var downloadRepository: DownloadRepository
    lateinit var storageLocator: StorageLocator
    lateinit var episodeOutbox: EpisodeOutbox
    lateinit var syncCoordinator: SyncCoordinator
    lateinit var workScheduler: WorkScheduler
    lateinit var syncRepository: SyncRepository
    lateinit var downloadMonitor: DownloadMonitor
    lateinit var downloadRunner2: DownloadRunner2
    lateinit var connectivity: FeedUpdateState
    lateinit var player: Player
    lateinit var cleanupWorker: CleanupWorker
    lateinit var nodeCache: ReusableNodeCache
    lateinit var downloadedFile: DownloadedFile
    lateinit var downloadNotifier: DownloadNotifier
    lateinit var summaryEpisodesStore: SummaryEpisodesStore
    lateinit var runState: FeedUpdateState
    lateinit var feedCheckScheduler: FeedCheckScheduler
    lateinit var downloadRunner: DownloadRunner

    /**
     * The force mark is written before the run starts, so it is already stored when the run
     * begins.
     */
    suspend fun triggerForceDownload(episodeId: String) {
        downloadRepository.markForceDownload(episodeId)
        NetworkUtils.startDownloadRun(app, "force download", false, episodeId = episodeId)
    }

    suspend fun getLastRun(): RunStats? {
        // Returns null until a run has been stored under this key.
        val json = settingsStore.read("last_run") ?: return null
        return PodcastApiClient.json.decodeFromString(RunStats.serializer(), json)
    }

    suspend fun getPendingDownloads(): List<DownloadItem> {
        // A missing key means nothing is pending, not an error.
        val json = settingsStore.read("pending_downloads")
        return if (json != null) {
            PodcastApiClient.json.decodeFromString(PENDING_LIST_SERIALIZER, json)
        } else {
            emptyList()
        }
    }

    suspend fun scheduleDownload(reason: String) {
        val settings = settingsRepository.settings.first()
        // A run starts only when none is active and updates or downloads are automatic; otherwise
        // only a sync refresh happens.
        if (!(runState.active as AtomicBoolean).get() && (settings.autoUpdate || settings.autoDownload)) {
            // Downloads join the run only with autoDownload on, so autoUpdate alone gives an
            // update-only run.
            NetworkUtils.startDownloadRun(app, reason, includeDownloads = settings.autoDownload)
            return
        }
        syncRepository.refresh()
    }

    suspend fun removePendingDownload(episodeId: String) {
        // This reads, filters and writes the whole list. Every entry with this id is dropped, and
        // an unknown id rewrites the list unchanged.
        val filtered = getPendingDownloads().filterNot { it.episodeId == episodeId }
        val encoded = PodcastApiClient.json.encodeToString(PENDING_LIST_SERIALIZER, filtered)
        settingsStore.write("pending_downloads" to encoded)
    }

    suspend fun buildDiagnosticsReport(): String {
        val buildTime = "2026-11-24T20:39:07Z"
        val settings = settingsRepository.settings.first()
        val dir = settings.storageLocation

        val info = storageLocator.find(dir)
        val storageInfo = if (info != null) {
            "${info.label} (${info.freeBytes / 1_000_000} MB free)"
        } else {
            "$dir (not available)"
        }
        return "version=1.0.52 build=$buildTime" +
            " device=${Build.MANUFACTURER} ${Build.MODEL} android=${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})" +
            " storage=$storageInfo" +
            " settings: updates=${settings.autoUpdate} every=${settings.updateInterval ?: "charging"}" +
            " downloads=${settings.autoDownload} mobileData=${settings.mobileData} perShow=${settings.episodesPerShow}" +
            " continue=${settings.continueDownloads} whenSeen=${settings.deleteWhenSeen} after=${settings.deleteAfter ?: "never"}" +
            " limitGb=${settings.storageLimitGb ?: "none"} notify=${settings.notifications}"
    }

    suspend fun runDownloadIfNeeded(reason: String) {
        val settings = settingsRepository.settings.first()
        val charging = NetworkUtils.isCharging(app)
        val unmetered = (connectivity.monitor as NetworkMonitor).unmetered.value
        // An active run always wins: nothing is started, and the decision is only logged.
        if ((runState.active as AtomicBoolean).get()) {
            Logging.logger?.log(LogLevel.DEBUG, LogTag.Work, "$reason: a run is active", null)
            return
        }

        // Pending downloads are passed to the decision, so they can start a run on their own.
        val hasPending = getPendingDownloads().isNotEmpty()

        if (SchedulePlaceholder.shouldRun(settings, charging, hasPending, unmetered)) {
            NetworkUtils.startDownloadRun(app, reason, false)
            return
        }
        Logging.logger?.log(
            LogLevel.DEBUG,
            LogTag.Work,
            "$reason: no download run (automatic=${settings.autoDownload} unmetered=$unmetered charging=$charging)",
            null
        )
    }

    companion object {
        /**
         * The same serializer reads and writes the pending list, so the stored format stays
         * consistent.
         */
        @JvmField
        val PENDING_LIST_SERIALIZER = ListSerializer(DownloadItem.serializer())
    }

}
