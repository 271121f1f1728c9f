/*
 * Holds six untyped slots that each method casts to the types it needs, so they must hold matching
 * values before the method runs. Syncing runs uploadPending under a mutex; after a refresh and a
 * gate check, it calls uploadBatches through the server connection. Each batch response passes its
 * database id to syncDatabaseId, which can drop the local mirror. Other methods use the same slots
 * to build a period-to-timeline map, to assemble a work runner and to read an asset that releases
 * a latch. Another writes the master table, and the companion matches player state against queued
 * period ids.
 */
package unnamed

import android.content.Context
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.view.Surface
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.work.ListenableWorker
import androidx.work.impl.WorkDatabase
import java.io.IOException
import java.util.concurrent.CountDownLatch
import okio.source

class SyncCoordinator {
    @JvmField
    var primary: Any? = null
    @JvmField
    var store: Any? = null
    @JvmField
    var target: Any? = null
    @JvmField
    var current: Any? = null
    @JvmField
    var pending: Any? = null
    @JvmField
    var resource: Any? = null

    /**
     * The arguments are stored in order: descriptor in primary, media format in store, track
     * format in target, surface in current, crypto in pending and options in resource.
     */
    constructor(
        codecInfo: CodecDescriptor?,
        mediaFormat: MediaFormat?,
        format: TrackFormat?,
        surface: Surface?,
        crypto: MediaCrypto?,
        options: CodecOptions?
    ) {
        this.primary = codecInfo
        this.store = mediaFormat
        this.target = format
        this.current = surface
        this.pending = crypto
        this.resource = options
    }

    /**
     * Leaves every slot null, so the slots must be assigned before any method casts them to a
     * non-null type.
     */
    constructor()

    /**
     * Puts a timeline for the period into builder. The new timeline is used when it still contains
     * periodUid, meaning indexOfPeriod is not -1. Otherwise the timeline stored for the period in
     * the previous target map is used. Nothing is added for a null periodId or when no previous
     * entry exists.
     */
    fun addItem(builder: TimelineMapBuilder, periodId: PeriodId?, timeline: MediaTimeline) {
        if (periodId != null) {
            if (timeline.indexOfPeriod(periodId.periodUid) != -1) {
                builder.put(periodId, timeline)
                return
            }
            // a period missing from the new timeline keeps the timeline stored for it
            val stored = (target as ImmutableMapping).get(periodId) as MediaTimeline?
            if (stored != null) {
                builder.put(periodId, stored)
            }
        }
    }

    /**
     * Equal ids return without any write. A different id is written first. If there was no
     * previous id, the call only logs it; a changed id also drops the outbox mirror. For example,
     * stored "a" and server "b" writes "b", drops the mirror and logs the change.
     */
    suspend fun syncDatabaseId(
        serverId: String
    ) {
        val databaseId = (store as Database).read("db_id") as String?
        if (databaseId == serverId) {
            return
        }
        val entry = KeyValue("db_id", serverId)
        (store as Database).write(entry)
        if (databaseId == null) {
            val s = StringBuilders.concat("server database ", serverId)
            val logger = LoggerHolder.logger
            if (logger != null) {
                logger.log(LogLevel.INFO, LogTag.Sync, s, null)
            }
            return
        }
        (primary as EpisodeOutbox).dropMirror()
        val s: String =
            StringUtils2.join("server database changed (", databaseId, " -> ", serverId, "), mirror dropped")
        val logger = LoggerHolder.logger
        if (logger != null) {
            logger.log(LogLevel.INFO, LogTag.Sync, s, null)
        }
    }

    /**
     * Rebuilds target from period ids. With an empty store sequence, it uses pending, then
     * resource and current, skipping any id equal to one already added. Otherwise it uses every
     * queued id, plus current when the queue lacks it. addItem reads the old target for fallbacks
     * before target is replaced.
     */
    fun computeChanges(timeline: MediaTimeline) {
        val builder = TimelineMapBuilder(4)
        if ((store as ImmutableSequence).isEmpty()) {
            addItem(builder, pending as PeriodId?, timeline)
            if (resource != pending) {
                addItem(builder, resource as PeriodId?, timeline)
            }
            if (current != pending && current != resource) {
                addItem(builder, current as PeriodId?, timeline)
            }
        } else {
            val list = store as ImmutableSequence
            for (element in list) {
                addItem(builder, element as PeriodId?, timeline)
            }
            if (!list.contains(current)) {
                addItem(builder, current as PeriodId?, timeline)
            }
        }
        target = builder.build(true)
    }

    /**
     * Assembles a work runner from the slots. current is the spec, resource the context, store the
     * executor and primary the configuration. target is the database whose DAOs are taken, and
     * pending is the tag list. The result starts as failure, and both item lists start empty.
     */
    fun buildConfiguration(): Worker {
        val worker = Worker()
        val spec = this.current as WorkSpecRecord
        worker.workSpec = spec
        worker.appContext = resource as Context
        val workSpecId = spec.id
        worker.workSpecId = workSpecId
        worker.taskExecutor = store as WorkTaskExecutor
        val configuration = primary as WorkConfiguration
        worker.configuration = configuration
        worker.clock = configuration.clock
        val database = this.target as WorkDatabase
        worker.workDatabase = database
        worker.workSpecDao = database.workSpecDao()
        worker.dependencyDao = database.dependencyDao()
        val list = pending as ArrayList<*>
        worker.tags = list
        val className = spec.workerClassName
        val tagList: String =
            CollectionUtils.joinToString(list, ",", null, null, null, 62)
        worker.workDescription =
            StringUtils2.finish(
                StringUtils2.startBuilder("Work [ id=", workSpecId, ", class=", className, ", tags={ "),
                tagList,
                " } ]"
            )
        worker.result = ListenableWorker.Result.failure()
        worker.queuedItems = ArrayList<Any?>()
        worker.handledItems = ArrayList<Any?>()
        return worker
    }

    /**
     * The mutex is held across the whole check and upload, so concurrent calls run one after
     * another. unlock runs in finally, even on failure or cancellation.
     */
    suspend fun uploadPending() {
        val lock = resource as SyncLock
        lock.lock()
        try {
            (primary as EpisodeOutbox).refresh()
            if ((primary as EpisodeOutbox).pending().isEmpty()) {
                return
            }
            // The gate's result is cast to Boolean. A false result skips the upload and leaves the
            // entries waiting.
            val allowed = (pending as UploadGate).isAllowed() as Boolean
            if (!allowed) {
                return
            }
            try {
                (target as ServerConnection).call { uploadBatches() }
            } catch (failure: UploadException) {
                // Only UploadException is caught and logged with the count still waiting. Other
                // exceptions propagate after the lock is released.
                val s = "upload failed, " + (primary as EpisodeOutbox).pending().size + " waiting"
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.log(LogLevel.INFO, LogTag.Sync, s, null)
                }
            }
        } finally {
            lock.unlock(null)
        }
    }

    // The app's name for uploadPending.
    suspend fun flush() = uploadPending()

    /**
     * Reads two length-prefixed blocks from the asset named by resource; each block is an int
     * length followed by that many bytes. The pair is published to target and current under this
     * object's monitor, so code that locks this sees both together.
     */
    @Throws(IOException::class)
    fun loadFromAsset() {
        // The latch in store is counted down in finally, so waiters are released whether the read
        // succeeds or throws.
        try {
            val holder = AppContextHolder.instance
            var source: ByteSource? = null
            val context: Context? = holder?.context
            val assets = context?.assets
            // Without assets, a warning is issued and the read fails with an IOException.
            if (assets == null) {
                if (Build.FINGERPRINT == null) {
                    PlatformWarnings.warn("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test")
                } else {
                    PlatformWarnings.warn("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.")
                }
                throw IOException("Platform applicationContext not initialized")
            } else {
                val stream = assets.open(resource as String)
                source = stream.source()
            }
            val reader = SourceReader(source)
            val first: ByteBlock
            val second: ByteBlock
            reader.use {
                first = it.readBytes(it.readInt())
                second = it.readBytes(it.readInt())
            }
            synchronized(this) {
                this.target = first
                this.current = second
            }
        } finally {
            (store as CountDownLatch).countDown()
        }
    }

    /**
     * Creates the master table if it is absent. It then writes the open delegate's identity hash
     * into the row with id 42, replacing any existing row.
     */
    fun createMasterTable(connection: SqlConnection) {
        Internals.execSql(
            connection,
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        Internals.execSql(
            connection,
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" +
                (store as OpenDelegate).identityHash as String + "')"
        )
    }

    /**
     * Drains the outbox in batches of at most 500. Each batch is uploaded and the server database
     * id is checked. Returned entries are applied, the sent entries are removed, and pending is
     * reloaded. For example, 1200 waiting entries with no new arrivals go out as 500, 500 and 200.
     * The loop ends only when pending comes back empty.
     */
    suspend fun uploadBatches() {
        var list: List<EpisodeEntry> = (primary as EpisodeOutbox).pending()
        val s = StringUtils2.surround(list.size, "upload: ", " waiting")
        val logger = LoggerHolder.logger
        if (logger != null) {
            logger.log(LogLevel.INFO, LogTag.Sync, s, null)
        }

        while (!list.isEmpty()) {
            val batch = list.take(500)
            val payloads = batch.map {
                EpisodePayload(it.episodeId, it.position, it.duration, it.completed, it.updatedAt)
            }
            // The client's result is cast to UploadResponse; a result of any other type throws
            // ClassCastException.
            val response = (current as SyncApiClient).upload(payloads) as UploadResponse
            syncDatabaseId(response.databaseId)
            // Server results are converted back into entries and applied before the sent batch is
            // removed.
            val confirmed = response.results.map {
                val episode = it.episode
                EpisodeEntry(episode.episodeId, episode.positionS, episode.durationS, episode.watched, episode.updatedAt)
            }
            (primary as EpisodeOutbox).applyServerEntries(confirmed)
            for (entry in batch) {
                (primary as EpisodeOutbox).removeEntry(entry)
            }
            list = (primary as EpisodeOutbox).pending()
            // The stale count comes from results with status Stale and is used only in the log
            // line.
            val stale = response.results.count { it.status == UploadStatus.Stale }
            val summary = StringUtils2.startNumberBuilder("sent ", batch.size, ", stale ", stale, ", waiting ")
                .append(list.size).toString()
            val batchLogger = LoggerHolder.logger
            if (batchLogger != null) {
                batchLogger.log(LogLevel.INFO, LogTag.Sync, summary, null)
            }
        }
    }

    companion object {
        /**
         * uid is the current period's uid, or null for an empty timeline. nextAdGroup is the first
         * ad group after the content position, taken in microseconds relative to the period, or -1
         * while an ad plays or the timeline is empty. The first match in queue order wins. With an
         * empty queue, playingPeriod is tried instead; otherwise the result is null.
         */
        @JvmStatic
        fun findCurrentPeriod(
            player: Player,
            queue: ImmutableSequence,
            playingPeriod: PeriodId?,
            period: TimelinePeriod
        ): PeriodId? {
            val timeline = player.timeline()
            val index = player.currentPeriodIndex()
            val uid: Any? = if (timeline.isEmpty()) null else timeline.uidOfPeriod(index)
            val nextAdGroup = if (!player.isPlayingAd() && !timeline.isEmpty()) {
                timeline.period(index, period, false)
                    .getAdGroupIndexAfterPositionUs(Util.msToUs(player.contentPosition) - period.positionInWindowUs)
            } else {
                -1
            }
            for (i in 0 until queue.size) {
                val candidate = queue[i] as PeriodId
                if (isMatchingPeriod(
                        candidate, uid, player.isPlayingAd(), player.adGroupIndex(),
                        player.adIndexInGroup(), nextAdGroup
                    )
                ) {
                    return candidate
                }
            }
            if (queue.isEmpty() && playingPeriod != null && isMatchingPeriod(
                    playingPeriod, uid, player.isPlayingAd(), player.adGroupIndex(),
                    player.adIndexInGroup(), nextAdGroup
                )
            ) {
                return playingPeriod
            }
            return null
        }

        /**
         * The uids must be equal. Then either an ad is playing and both the group and the index
         * within the group agree, or content is playing, the id's group is -1 and its next ad
         * group equals the computed one. For example, content with nextAdGroupIndex 2 matches an
         * id with adGroupIndex -1 and nextAdGroupIndex 2.
         */
        @JvmStatic
        fun isMatchingPeriod(
            periodId: PeriodId,
            uid: Any?,
            isAd: Boolean,
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            nextAdGroupIndex: Int
        ): Boolean {
            val periodUid = periodId.periodUid
            val group = periodId.adGroupIndex
            if (!periodUid.equals(uid)) {
                return false
            }
            return isAd && group == adGroupIndex && periodId.adIndexInAdGroup == adIndexInAdGroup ||
                !isAd && group == -1 && periodId.nextAdGroupIndex == nextAdGroupIndex
        }
    }
}

/** The suspend reference to PodcastApiClient.putState that KpodderApp hands in. */
typealias SyncApiClient = suspend (List<EpisodePayload>) -> Any?

suspend fun SyncApiClient.upload(payloads: List<EpisodePayload>): Any? = invoke(payloads)

/** Tells whether uploads may run now (KpodderApp: ContainerTask kind 5). */
typealias UploadGate = suspend () -> Any?

suspend fun UploadGate.isAllowed(): Any? = invoke()

typealias SyncLock = kotlinx.coroutines.sync.Mutex
