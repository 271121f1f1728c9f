package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DownloadRunner() {
	lateinit var primarySource: ItemSource
	lateinit var secondarySource: ItemSource
	lateinit var retrySource: ItemSource
	lateinit var cacheSource: ItemSource
	lateinit var downloadScheduler: ItemListener
	lateinit var feedScheduler: ItemListener
	lateinit var networkMonitor: NetworkSource
	lateinit var downloader: DownloadRunner2
	lateinit var statsRepository: StatsRepository
	lateinit var meteredFlow: MeteredFlow
	lateinit var chargingChecker: ChargingChecker<Boolean>
	lateinit var downloadWorker: ItemListener
	lateinit var resultWorker: ItemListener
	lateinit var clock: Clock

	@Volatile var stopReason: StopReason? = null
	@Volatile var activeJob: RunJob? = null

	private val runLock = Mutex()

	/** The stop reason as the download step falls back to it. */
	val result get() = stopReason

	/**
	 * Runs [block] as the active job, the one Cancel and the time limit cancel. Cancelled with a
	 * stop reason set, it gives null; any other cancellation goes on up.
	 */
	suspend fun <T> runScoped(block: suspend (CoroutineScope) -> T): T? = try {
		coroutineScope {
			activeJob = coroutineContext.job
			block(this)
		}
	} catch (e: CancellationException) {
		if (stopReason == null) throw e
		null
	} finally {
		activeJob = null
	}

	suspend fun <T> withRunLock(block: suspend () -> T): T = runLock.withLock { block() }

	/** A run that must stay off metered networks stops as offline once the unmetered network is gone. */
	suspend fun watchForStop(anyNetwork: Boolean, tag: String) {
		if (anyNetwork) return
		meteredFlow.unmeteredState.first { !it }
		Log.logger?.log(LogLevel.INFO, LogTag.Download, "[$tag] unmetered network lost", null)
		stopReason = StopReason.Offline
	}

	/**
	 * Downloads [items] within the storage limit of [settings]. Each episode goes to [succeeded] or
	 * [failed] as it ends, so a cancelled run still counts what came. A run that waits for the
	 * charger stops when it is unplugged.
	 */
	@Suppress("UNCHECKED_CAST")
	suspend fun downloadEpisodes(
		items: List<Any?>,
		settings: Settings2,
		processFeed: FeedHandler,
		processDownload: DownloadHandler,
		waitsForCharging: Boolean,
		succeeded: MutableList<Any>,
		failed: MutableList<Any>,
	): RunResult = downloader.runDownloads(
		items as List<DownloadItem>,
		settings.storageLimitGb?.let { it * 1_000_000_000L },
		{ stopReason ?: StopReason.Unplugged.takeIf { waitsForCharging && !chargingChecker.isCharging() } },
		processFeed,
		processDownload,
		{ item, r -> if (r is DownloadSuccess) succeeded += item else if (r is DownloadRetryable) failed += item },
	).reason

	fun buildStats(newCount: Int, updatedCount: Int, stopReason: StopReason?, pauseReason: PauseReason?): RunStats {
		// Divides by 1000, e.g. 1500 becomes 1.5.
		val timestamp = clock.now().toDouble() / 1000.0
		return RunStats(timestamp, newCount, updatedCount, stopReason, pauseReason)
	}

	suspend fun finishRun(tag: String, result: FeedItem3): FeedItem3 {
		downloadWorker.publish(result.stats)
		val stats = result.stats
		val stopped = if (stats.stopReason != null) ", stopped: ${stats.stopReason}" else ""
		Log.logger?.log(LogLevel.INFO, LogTag.Download, "[$tag] run done: ${stats.downloaded} downloaded, ${stats.failed} failed$stopped", null)
		return result
	}

	suspend fun startRun(
		tag: String,
		isFeed: Boolean,
		downloads: Boolean,
		anyNetwork: Boolean,
		anyTime: Boolean,
		onlyId: String?,
		processFeed: FeedCallback,
		processDownload: DownloadHandler
	): FeedItem3 {
		try {
			return performRun(tag, isFeed, downloads, anyNetwork, anyTime, onlyId, processFeed, processDownload)
		} finally {
			// Cleared even when the run throws, so the next run never starts with a stale stop
			// reason.
			stopReason = null
		}
	}

	suspend fun performRun(
		tag: String,
		isFeed: Boolean,
		downloads: Boolean,
		anyNetwork: Boolean,
		anyTime: Boolean,
		onlyId: String?,
		processFeed: FeedHandler,
		processDownload: DownloadHandler
	): FeedItem3 {
		val label = if (isFeed) "feed update" else "download run"
		val detail = if (onlyId != null) " for $onlyId" else ""
		Log.logger?.log(LogLevel.INFO, LogTag.Download, "[$tag] $label started$detail", null)

		val downloadable = ResultHolder()
		downloadable.items = emptyList()
		val items = runScoped(ScopedLambda(this, FeedLambda(isFeed, this, downloadable, onlyId, null), null, 8.toByte()))

		if (items == null) {
			// Zero counts; the stop reason is whatever the property holds at this point.
			return finishRun(tag, FeedItem3(buildStats(0, 0, stopReason, null), emptyList(), emptyList()))
		}

		val readConfig = firstValue(statsRepository)
		val meteredAllowed = anyNetwork || readConfig.allowMetered
		val waitsForCharging = readConfig.requireCharging
		// Only runs without anyTime are held back while not charging; anyTime runs ignore
		// requireCharging.
		val delaysForCharging = waitsForCharging && !anyTime

		// the first condition that holds decides why downloads must wait
		val pauseReason = when {
			!downloads -> PauseReason.DownloadsOff
			// Pauses only when the caller did not pass anyNetwork, metered use is not allowed, and
			// the network is currently metered.
			!meteredAllowed && !meteredFlow.unmeteredState.value -> PauseReason.MeteredNetwork
			delaysForCharging && !chargingChecker.isCharging() -> PauseReason.NotCharging
			else -> null
		}

		if (pauseReason != null) {
			Log.logger?.log(LogLevel.INFO, LogTag.Download, "[$tag] downloads wait: $pauseReason", null)
			// All pending items are republished while paused, so none are dropped; the stats carry
			// no stop reason.
			resultWorker.publish(downloadable.items + items)
			return finishRun(tag, FeedItem3(buildStats(0, 0, null, pauseReason), emptyList(), emptyList()))
		}

		val resultList = mutableListOf<Any>()
		val deletedList = mutableListOf<Any>()
		val registerDs = FetchRunLambda(this, meteredAllowed, tag, items, readConfig, processFeed, processDownload, delaysForCharging, resultList, deletedList, null)

		// This local shadows the stopReason property, so the final stats use the value returned by
		// this run.
		val stopReason = runScoped(registerDs)

		// everything still pending minus what was downloaded in this run
		resultWorker.publish((downloadable.items + items) - resultList.toSet())

		return finishRun(tag, FeedItem3(buildStats(resultList.size, deletedList.size, stopReason, null), resultList, deletedList))
	}
}

/** Runs a step of the run as it is. */
class ScopedLambda<T>(
	private val runner: DownloadRunner,
	private val block: suspend (CoroutineScope) -> T,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
	@Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> T {
	override suspend fun invoke(scope: CoroutineScope): T = block(scope)
}

/**
 * The feed step of a run: what the run downloads. A run for one episode takes that one and leaves
 * the other pending ones in [holder]; a run without a feed update takes the pending ones; a feed
 * update adds the new episodes and, when the settings say so, those in progress, less what is
 * downloaded already.
 */
class FeedLambda(
	private val isFeed: Boolean,
	private val runner: DownloadRunner,
	private val holder: ResultHolder,
	private val onlyId: String?,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> List<DownloadItem> {
	override suspend fun invoke(scope: CoroutineScope): List<DownloadItem> {
		val pending = runner.retrySource()
		if (onlyId != null) {
			holder.items = pending.filter { it.id != onlyId }
			return listOfNotNull(pending.firstOrNull { it.id == onlyId } ?: runner.networkMonitor(onlyId))
		}
		if (!isFeed) return pending
		val found = runner.primarySource() + if (firstValue(runner.statsRepository).continueDownloads) runner.secondarySource() else emptyList()
		val downloaded = runner.cacheSource().map { it.id }.toSet()
		return (pending + found).distinctBy { it.id }.filter { it.id !in downloaded }
	}
}
