package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import coil3.imageLoader
import coil3.request.ImageRequest
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Kotlin's Continuation as the suspend lambdas of arity one hand it on. */
typealias ContinuationHandle = Resumable

/**
 * A suspend lambda of arity one (its argument is the completion): create(completion) runs its body
 * afresh for that completion, and invoke hands on to it. As in Kotlin's own base, only lambdas with
 * a value make an instance for one.
 */
abstract class SuspendLambdaBase(arity: Int, completion: ContinuationHandle?) : SuspendBlock(arity, completion), QueryRunner {
    abstract fun create(value: Any?): Any?

    abstract override fun invokeSuspend(result: Any?): Any?

    override fun create(completion: Resumable, value: Any?): Resumable =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun invoke(p1: Any?) = create(p1)
}

/** Runs a suspending block for a state machine's continuation: its value, or COROUTINE_SUSPENDED. */
@Suppress("UNCHECKED_CAST")
private fun <T> suspending(continuation: Continuation<*>, block: suspend () -> T): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation as Continuation<T>)

/** The container's pending downloads as a state machine reads them, and the store keeping whether any are pending. */
fun DownloadWorker.getPendingDownloads(continuation: Continuation<*>) = suspending(continuation) { getPendingDownloads() }

typealias PendingStore = DB_Updates

fun DB_Updates.save(items: List<*>?, continuation: Continuation<*>) = suspending(continuation) { update(!items.isNullOrEmpty()) }

/** A suspend function of one value as a state machine calls it, with its continuation. */
fun interface SuspendStep {
    fun execute(value: Any?, continuation: Continuation<*>): Any?
}

/** A download's artwork step: resolver gives the episode's image URL, fetcher loads it into the image loader's cache. */
val DownloadRunner2.resolver get() = SuspendStep { item, _ -> (item as DownloadItem?)?.imageUrl }

val DownloadRunner2.fetcher
    get() = SuspendStep { url, continuation ->
        suspending(continuation) { (storage.third as Context).let { it.imageLoader.execute(ImageRequest.Builder(it).data(url).build()) } }
    }

/**
 * A real DataStore as its init and update steps use it: init tasks run under the lock (executor),
 * open reads the data, and resultMapper keeps what was read.
 */
class ConnectionHost(@JvmField val store: DataStore<Any?>) {
    private val lock = StoreLock()
    @JvmField val resultMapper = ResultMapper()

    fun executor() = lock

    fun open(hasLock: Boolean, block: OpenBlock, continuation: Continuation<*>) = suspending(continuation) { block.read(hasLock) }
}

class StoreLock {
    private val mutex = Mutex()

    fun run(block: ExecutorBlock, continuation: Continuation<*>) = suspending(continuation) { mutex.withLock { block.run() } }
}

/** The data last read. */
class ConnectionResult(@JvmField val data: Any?)

/** The in-memory copy of the data: map keeps the result read and gives it back. */
class ResultMapper {
    @Volatile @JvmField var current: ConnectionResult? = null

    fun map(result: ConnectionResult?) = result.also { current = it }
}

/** Reads the store's data. */
class OpenBlock(private val host: ConnectionHost, @Suppress("UNUSED_PARAMETER") completion: Any?, @Suppress("UNUSED_PARAMETER") kind: Byte) {
    suspend fun read(@Suppress("UNUSED_PARAMETER") hasLock: Boolean) = ConnectionResult(host.store.data.first())
}

/** DataStore's init step: its tasks (items) run once, under the lock, before the first read. */
class Settings2Holder(@JvmField var items: List<suspend () -> Unit>?)

class ExecutorBlock(
    @Suppress("UNUSED_PARAMETER") host: ConnectionHost, private val read: OpenBlock, private val init: Settings2Holder,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) {
    suspend fun run(): ConnectionResult {
        init.items?.forEach { it() }
        init.items = null
        return read.read(true)
    }
}

/** The value an update's body resumes with; the update does not read it. */
typealias ScopeValue = Any

object ContextKeys {
    @JvmField val OWNER = object : CoroutineContext.Key<OwnerElement> {}
}

/** The stores being updated up the coroutine, innermost first: a nested update of the same store fails. */
class OwnerElement : AbstractCoroutineContextElement(ContextKeys.OWNER) {
    @JvmField var parent: OwnerElement? = null
    @JvmField var owner: ConnectionHost? = null

    fun checkOwner(host: ConnectionHost?) {
        if (owner === host) Failures.illegalState("Calling updateData inside updateData on the same DataStore instance is not supported")
        parent?.checkOwner(host)
    }
}

/** An update of the store: the transform (a suspend (T) -> T) gets the data and gives the new data. */
class ScopedBlock(
    private val host: ConnectionHost?, private val transform: DownloadLambdaType?,
    @Suppress("UNUSED_PARAMETER") scopeValue: ScopeValue?, @Suppress("UNUSED_PARAMETER") completion: Any?,
) {
    suspend fun run() = host!!.store.updateData { data -> suspendCoroutineUninterceptedOrReturn { transform!!.invoke(data, it) } }
}

object CoroutineBuilders {
    @JvmStatic
    fun withContext(context: CoroutineContext, block: ScopedBlock, continuation: Continuation<*>) =
        suspending(continuation) { kotlinx.coroutines.withContext(context) { block.run() } }
}
