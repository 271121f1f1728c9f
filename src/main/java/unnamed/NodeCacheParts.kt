package unnamed

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.Database.Companion.execute

/** media3's Subtitle: the next event index at a time, an event's time, the cues at a time, the count. */
interface Subtitle {
    fun a(timeUs: Long): Int

    fun f(index: Int): Long

    fun l(timeUs: Long): List<Any?>

    fun m(): Int
}

/** Compose's Applier: insert c, down d, reuse e, insert g, changes ended h, move i, current j, remove k, up v. */
interface NodeApplier {
    fun c(index: Int, instance: Any?)

    fun d(node: Any?)

    fun e()

    fun g(index: Int, instance: Any?)

    fun h()

    fun i(from: Int, to: Int, count: Int)

    fun j(): Any?

    fun k(index: Int, count: Int)

    fun v()
}

/** media3's WebvttCueInfo: its cue a. */
class cl4(@JvmField val a: Cue) {
    /** A cue: its line e, and its builder. */
    class Cue(@JvmField val e: Float, @JvmField val f: Int) {
        fun a() = Builder(e, f)
    }

    class Builder(@JvmField var e: Float, @JvmField var f: Int) {
        fun a() = Cue(e, f)
    }
}

/** Comparators by kind: kind 20 orders cues by line. */
class CueComparator(@JvmField val kind: Byte) : Comparator<cl4> {
    override fun compare(first: cl4, second: cl4) =
        if (kind.toInt() == 20) first.a.e.compareTo(second.a.e) else throw UnsupportedOperationException()
}

/** Compose's SnapshotThreadLocal map: values c by sorted thread ids, a new map for each added id. */
class w84(private val ids: LongArray, @JvmField val c: Array<Any?>) {
    fun a(threadId: Long) = ids.binarySearch(threadId).let { if (it >= 0) it else -1 }

    fun b(threadId: Long, value: Any?): w84 {
        val at = -(ids.binarySearch(threadId) + 1)
        val newIds = LongArray(ids.size + 1)
        val values = arrayOfNulls<Any?>(ids.size + 1)
        ids.copyInto(newIds, 0, 0, at)
        ids.copyInto(newIds, at + 1, at)
        c.copyInto(values, 0, 0, at)
        c.copyInto(values, at + 1, at)
        newIds[at] = threadId
        values[at] = value
        return w84(newIds, values)
    }
}

/** The current thread's id, and the main thread's. */
object pf3 {
    @JvmStatic
    fun f() = Thread.currentThread().id
}

object a94 {
    @JvmField
    val a = Looper.getMainLooper().thread.id
}

/** A link of a validity chain: the value it was valid for. */
class ValidityLink {
    @JvmField
    var j: Any? = null
}

/** lifecycle's LifecycleRegistry and Lifecycle.Event. */
typealias ky1 = LifecycleRegistry
typealias zx1 = Lifecycle.Event

/** lifecycle's ServiceLifecycleDispatcher's runnable: hands the event to the registry once. */
class on3 : Runnable {
    @JvmField
    var j: ky1? = null
    @JvmField
    var k: zx1? = null
    private var executed = false

    override fun run() {
        if (!executed) {
            j!!.handleLifecycleEvent(k!!)
            executed = true
        }
    }
}

/** The semantics key of content autofill. */
object hm3 {
    @JvmField
    val r = Any()
}

/** The per-show download counts' DAO, and who hears of their changes. */
typealias DownloadCountDao = DownloadRepository
typealias ChangeNotifier = ChangeListener

fun ChangeListener.notifyChanged(reason: String) = onChange(reason)

/** Connection lambdas by kind: kind 19 stores a show's download count l. */
class i(@JvmField val kind: Byte) : Lambda1 {
    @JvmField
    var k: Any? = null
    @JvmField
    var l: Any? = null

    override fun b(p1: Any?): Any? {
        if (kind.toInt() != 19) throw UnsupportedOperationException()
        val entry = l as DownloadCount
        execute(p1 as SQLiteConnection, "INSERT OR REPLACE INTO show_overrides (feed_id, count) VALUES (?, ?)", entry.feedId, entry.count.toString())
        return Unit
    }
}

/** The sync status as the status tracker names it, its flow, and the error a server call fails with. */
typealias SyncState = SyncStatus
typealias ix3 = MutableStateFlow<Any?>
typealias ze = ServerException

fun <T> MutableStateFlow<T>.i(expect: T, update: T) = compareAndSet(expect, update)

/** Status updates by kind: kind 1 starts syncing. */
class StartSyncUpdate(@JvmField val kind: Byte) : Lambda1 {
    override fun b(p1: Any?): Any? =
        if (kind.toInt() == 1) (p1 as SyncState).copy(phase = DownloadPhase.Syncing) else throw UnsupportedOperationException()
}

/** Status updates by kind: kind 4 finishes at [time]. */
class FinishSyncUpdate(@JvmField val kind: Byte) : Lambda1 {
    @JvmField
    var time = 0L

    override fun b(p1: Any?): Any? =
        if (kind.toInt() == 4) SyncState(DownloadPhase.Idle, time, null) else throw UnsupportedOperationException()
}

/** Status updates by kind: kind 3 fails with error k, kind 2 goes back to the status k. */
class ns3(@JvmField val kind: Byte) : Lambda1 {
    @JvmField
    var k: Any? = null

    override fun b(p1: Any?): Any? = when (kind.toInt()) {
        3 -> (p1 as SyncState).copy(phase = DownloadPhase.Idle, error = (k as Throwable).message)
        2 -> k
        else -> throw UnsupportedOperationException()
    }
}
