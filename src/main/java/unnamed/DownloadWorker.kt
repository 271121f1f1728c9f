/*
 * Coordinates download runs from stored settings, pending items and server data. Methods read the
 * current settings from the settingsRepository flow, check runState.active so a second run never
 * starts, and hand off to NetworkUtils.startDownloadRun. The last run stats and the pending
 * download list are kept as JSON strings in settingsStore under fixed keys. The other helpers
 * return the episode lists a run works on.
 */
package unnamed

import android.os.Build
import androidx.work.WorkManager
import biz.elvavo.kpodder.KpodderApp
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.OkHttpClient

class DownloadWorker {

    lateinit var networkMonitor: RouteBuilder
    lateinit var showOverrides: StateStore
    lateinit var logExport: PairHolder
    lateinit var app: KpodderApp
    lateinit var scope: ScopeHolder
    lateinit var fileLogger: FileLogger
    lateinit var logger: Logger
    lateinit var settingsRepository: SettingsRepository
    lateinit var api: PodcastApiClient
    lateinit var downloadClient: OkHttpClient
    lateinit var settingsStore: Database
    lateinit var downloadRepository: DownloadRepository
    lateinit var storageLocator: StorageLocator
    lateinit var outbox: EpisodeOutbox
    lateinit var syncCoordinator: SyncCoordinator
    lateinit var workManager: WorkManager
    lateinit var syncRepository: SyncRepository
    lateinit var batchLoader: WindowBatchLoader
    lateinit var downloadRunner2: DownloadRunner2
    lateinit var connectivity: FeedUpdateState
    lateinit var player: PlayerController
    lateinit var cleanupWorker: CleanupWorker
    lateinit var podcastStore: DownloadStorage
    lateinit var subscriptionSync: SubscriptionSync
    lateinit var notifier: DownloadNotifier
    lateinit var summaryTracker: SummaryEpisodesStore
    lateinit var runState: FeedUpdateState
    lateinit var feedCheckScheduler: FeedCheckScheduler
    lateinit var downloadRunner: DownloadRunner

    // The names the container's readers use for the fields above.
    val notifications get() = notifier
    val runner get() = downloadRunner
    val runningFlag get() = runState
    val repository get() = syncRepository
    val preferenceStore get() = settingsRepository
    val runHistory get() = summaryTracker
    /**
     * Each worker builds its own DB_Updates when it is created.
     */
    @JvmField val pendingStore = DB_Updates()

    /**
     * The episode is marked before the run starts, so the run started with this episodeId sees the
     * flag.
     */
    suspend fun triggerForceDownload(episodeId: String) {
        downloadRepository.markForceDownload(episodeId)
        NetworkUtils.startDownloadRun(app, "force download", false, episodeId = episodeId)
    }

    suspend fun getLastRun(): RunStats? {
        // Returns null when nothing has been stored; malformed JSON makes decodeFromString throw
        // instead.
        val json = settingsStore.read("last_run") ?: return null
        return PodcastApiClient.json.decodeFromString(RunStats.serializer(), json)
    }

    suspend fun getPendingDownloads(): List<DownloadItem> {
        val json = settingsStore.read("pending_downloads")
        return if (json != null) {
            PodcastApiClient.json.decodeFromString(PENDING_LIST_SERIALIZER, json)
        } else {
            emptyList()
        }
    }

    suspend fun scheduleDownload(reason: String) {
        val settings = settingsRepository.settings.first()
        // Starts a run only when none is active and updates or downloads are on; for example
        // autoUpdate=true with autoDownload=false starts a run with includeDownloads=false. In
        // every other case the sync repository is only refreshed.
        if (!(runState.active as AtomicBoolean).get() && (settings.autoUpdate || settings.autoDownload)) {
            NetworkUtils.startDownloadRun(app, reason, includeDownloads = settings.autoDownload)
            return
        }
        syncRepository.refresh()
    }

    suspend fun removePendingDownload(episodeId: String) {
        // Read, filter and write back: every entry with this id is dropped, and when none match
        // the same list is written again.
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
        val unmetered = connectivity.unmetered.value
        // An active run ends the check here, with only a debug log line.
        if ((runState.active as AtomicBoolean).get()) {
            Logging.logger?.log(LogLevel.DEBUG, LogTag.Work, "$reason: a run is active", null)
            return
        }

        val hasPending = getPendingDownloads().isNotEmpty()

        // The pending list counts only by whether it is empty. The decision itself combines the
        // settings, charging state, pending items and the unmetered network.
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

    /** The folder downloads go to, as the settings name it; null when it is not available. */
    suspend fun downloadDirectory(): File? = storageLocator.directory(settingsRepository.settings.first().storageLocation)

    /**
     * Updates the feeds, then each show's window of newest episodes (its own count, or the one the
     * settings give), and returns the windows' episodes not seen yet.
     */
    suspend fun newEpisodes(): List<DownloadItem> {
        syncRepository.refresh()
        val perShow = settingsRepository.settings.first().episodesPerShow
        // A feed's own rule overrides the general count. With perShow=3 and a rule of 5 for feed
        // A, A's window holds 5 episodes and every other feed's holds 3.
        val counts = downloadRepository.loadFeedRules().associate { it.feedId to it.count }
        // LinkedHashMap keeps the feed order that getFeeds returned.
        val windows = batchLoader.fetchAll(api.getFeeds().associateTo(LinkedHashMap()) { it.id to (counts[it.id] ?: perShow) })
        val ids = windows.values.flatten()
        // With no ids at all, the episode lookup on the server is skipped.
        if (ids.isEmpty()) return emptyList()
        // Keeps episodes with no progress, or with completed false or null.
        return api.getEpisodesByIds(ArrayList(ids)).filter { it.progress?.completed != true }
    }

    /** The episodes in progress, for a run that downloads those too. */
    suspend fun continueEpisodes(): List<DownloadItem> = api.getInProgressEpisodes(100).items

    /** The episodes downloaded already. */
    suspend fun downloadedEpisodes(): List<DownloadItem> =
        downloadRepository.getDownloads().map { PodcastApiClient.json.decodeFromString(DownloadItem.serializer(), it.raw) }

    /** One episode as the server has it. */
    suspend fun findEpisode(episodeId: String): DownloadItem? = api.getEpisode(episodeId).episode

    suspend fun saveLastRun(stats: Any) {
        // Any argument that is not a RunStats fails here with ClassCastException.
        settingsStore.write("last_run" to PodcastApiClient.json.encodeToString(RunStats.serializer(), stats as RunStats))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun savePendingDownloads(items: Any) {
        // The cast checks only that the value is a List. An element that is not a DownloadItem
        // fails later, while it is being encoded.
        settingsStore.write("pending_downloads" to PodcastApiClient.json.encodeToString(PENDING_LIST_SERIALIZER, items as List<DownloadItem>))
    }

    companion object {
        @JvmField
        val PENDING_LIST_SERIALIZER = ListSerializer(DownloadItem.serializer())
    }

}
