package unnamed

import android.content.Context
import androidx.concurrent.futures.await
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.work.ListenableWorker
import androidx.work.impl.WorkDatabase
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import okhttp3.internal.platform.Platform
import okio.ByteString
import okio.GzipSource
import okio.Source
import okio.buffer

// The library types that SyncCoordinator's media3, WorkManager, OkHttp and Room roles name, on the real libraries.

// media3: MediaCodecAdapter.Configuration and the analytics collector's period queue.
typealias CodecDescriptor = androidx.media3.exoplayer.mediacodec.MediaCodecInfo
typealias TrackFormat = androidx.media3.common.Format
typealias CodecOptions = androidx.media3.exoplayer.mediacodec.LoudnessCodecController
typealias PeriodId = androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
typealias MediaTimeline = Timeline
typealias TimelinePeriod = Timeline.Period
typealias ImmutableMapping = ImmutableMap<Any?, Any?>
typealias ImmutableSequence = ImmutableList<Any?>

class TimelineMapBuilder(expectedSize: Int) {
    private val builder = ImmutableMap.builderWithExpectedSize<PeriodId, Timeline>(expectedSize)

    fun put(periodId: PeriodId, timeline: Timeline) {
        builder.put(periodId, timeline)
    }

    // A repeated key keeps its last timeline unless throwIfDuplicateKeys.
    fun build(throwIfDuplicateKeys: Boolean): ImmutableMap<PeriodId, Timeline> =
        if (throwIfDuplicateKeys) builder.buildOrThrow() else builder.buildKeepingLast()
}

fun Timeline.indexOfPeriod(uid: Any): Int = getIndexOfPeriod(uid)

fun Timeline.uidOfPeriod(periodIndex: Int): Any = getUidOfPeriod(periodIndex)

fun Timeline.period(periodIndex: Int, period: Timeline.Period, setIds: Boolean): Timeline.Period =
    getPeriod(periodIndex, period, setIds)

fun Player.timeline(): Timeline = currentTimeline

fun Player.currentPeriodIndex(): Int = currentPeriodIndex

fun Player.adGroupIndex(): Int = currentAdGroupIndex

fun Player.adIndexInGroup(): Int = currentAdIndexInAdGroup

// WorkManager: the parts WorkerWrapper.Builder puts together.
typealias WorkSpecRecord = androidx.work.impl.model.WorkSpec
typealias WorkTaskExecutor = androidx.work.impl.utils.taskexecutor.TaskExecutor
typealias WorkConfiguration = androidx.work.Configuration

class Worker {
    lateinit var workSpec: WorkSpecRecord
    lateinit var appContext: Context
    lateinit var workSpecId: String
    lateinit var taskExecutor: WorkTaskExecutor
    lateinit var configuration: WorkConfiguration
    lateinit var clock: androidx.work.Clock
    lateinit var workDatabase: WorkDatabase
    lateinit var workSpecDao: androidx.work.impl.model.WorkSpecDao
    lateinit var dependencyDao: androidx.work.impl.model.DependencyDao
    lateinit var tags: List<*>
    lateinit var workDescription: String
    lateinit var result: ListenableWorker.Result
    lateinit var queuedItems: ArrayList<Any?>
    lateinit var handledItems: ArrayList<Any?>
    lateinit var workContext: CoroutineContext
    @JvmField
    var interrupted = false
    var delegate: ListenableWorker? = null
    val database get() = workDatabase

    /** Runs the worker and gives the result of its work. */
    suspend fun execute(): Any? = delegate!!.startWork().await()
}

// OkHttp: the public suffix list read from the app's assets.
class AppContextHolder(@JvmField val context: Context?) {
    companion object {
        @JvmField var instance: AppContextHolder? = null
    }
}

object PlatformWarnings {
    fun warn(message: String) = Platform.get().log(message, Platform.WARN, null)
}

typealias ByteBlock = ByteString
typealias ByteSource = Source

/** Reads the gzipped source; an absent source fails on the first read. */
class SourceReader(source: ByteSource?) : Closeable {
    private val buffered = GzipSource(checkNotNull(source) { "no source" }).buffer()

    fun readInt(): Int = buffered.readInt()

    fun readBytes(count: Int): ByteBlock = buffered.readByteString(count.toLong())

    override fun close() = buffered.close()
}

// Room: the master table write.
typealias SqlConnection = SQLiteConnection
typealias OpenDelegate = androidx.room.RoomOpenDelegate

object Internals {
    fun execSql(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)

    /** Starts the block on the receiver in the caller's thread, with the scope as its continuation. */
    @JvmStatic
    fun startUndispatched(scope: ScopedCoroutine, @Suppress("UNUSED_PARAMETER") undispatched: Boolean, receiver: Any?, block: SessionBlock) =
        block.run(receiver, scope)
}
