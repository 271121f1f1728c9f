package unnamed

class DownloadRunner() {
	lateinit var primarySource: ItemSource
	lateinit var secondarySource: ItemSource
	lateinit var retrySource: ItemSource
	lateinit var cacheSource: ItemSource
	lateinit var downloadScheduler: ItemListener
	lateinit var feedScheduler: ItemListener
	lateinit var networkMonitor: NetworkSource
	lateinit var settings: Settings2
	lateinit var statsRepository: StatsRepository
	lateinit var meteredFlow: MeteredFlow
	lateinit var chargingChecker: ChargingChecker
	lateinit var downloadWorker: ItemListener
	lateinit var resultWorker: ItemListener
	lateinit var clock: Clock

	@Volatile var stopReason: StopReason? = null
	@Volatile var activeJob: RunJob? = null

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
		isViaTor: Boolean,
		unmetered: Boolean,
		automatic: Boolean,
		feedUrl: String?,
		processFeed: FeedCallback,
		processDownload: DownloadCallback
	): FeedItem3 {
		try {
			return performRun(tag, isFeed, isViaTor, unmetered, automatic, feedUrl, processFeed, processDownload)
		} finally {
			// Cleared even when the run throws, so the next run never starts with a stale stop
			// reason.
			stopReason = null
		}
	}

	suspend fun performRun(
		tag: String,
		isFeed: Boolean,
		isViaTor: Boolean,
		unmetered: Boolean,
		automatic: Boolean,
		feedUrl: String?,
		processFeed: FeedHandler,
		processDownload: DownloadHandler
	): FeedItem3 {
		val label = if (isFeed) "feed update" else "download run"
		val detail = if (feedUrl != null) " for $feedUrl" else ""
		Log.logger?.log(LogLevel.INFO, LogTag.Download, "[$tag] $label started$detail", null)

		val downloadable = ResultHolder()
		downloadable.items = emptyList()
		val items = runScoped(ScopedLambda(this, FeedLambda(isFeed, this, downloadable, feedUrl, null), null, 8.toByte()))

		if (items == null) {
			// Zero counts; the stop reason is whatever the property holds at this point.
			return finishRun(tag, FeedItem3(buildStats(0, 0, stopReason, null), emptyList(), emptyList()))
		}

		val readConfig = firstValue(statsRepository)
		val isEnabled = unmetered || readConfig.allowMetered
		val waitsForCharging = readConfig.requireCharging
		// Only non-automatic runs are held back while not charging; automatic runs ignore
		// requireCharging.
		val delaysForCharging = waitsForCharging && !automatic

		// the first condition that holds decides why downloads must wait
		val pauseReason = when {
			!isViaTor -> PauseReason.DownloadsOff
			// Pauses only when the caller did not pass unmetered, metered use is not allowed, and
			// the network is currently metered.
			!isEnabled && !meteredFlow.unmeteredState.value -> PauseReason.MeteredNetwork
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
		val registerDs = RefreshRegisters(this, isEnabled, tag, items, readConfig, processFeed, processDownload, delaysForCharging, resultList, deletedList, null)

		// This local shadows the stopReason property, so the final stats use the value returned by
		// this run.
		val stopReason = runScoped(registerDs)

		// everything still pending minus what was downloaded in this run
		resultWorker.publish((downloadable.items + items) - resultList.toSet())

		return finishRun(tag, FeedItem3(buildStats(resultList.size, deletedList.size, stopReason, null), resultList, deletedList))
	}
}
