package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The owner and the state of a session. */
interface SessionOwner

interface SessionState

/** An atomic flag. */
class AtomicFlag(value: Boolean) : AtomicBoolean(value)

/** A session's incoming and outgoing queue flags. */
class QueuePair(@JvmField val kind: Byte, @JvmField val closed: Boolean) {
    @JvmField
    var incoming: AtomicFlag? = null
    @JvmField
    var outgoing: AtomicFlag? = null
}

/** The listeners a group releases together. */
class ListenerGroup(@JvmField val listeners: List<*>)

/** The scope a session's block runs in: it resumes the caller when the block ends. */
class ScopedCoroutine(@JvmField val caller: Continuation<Any?>, override val context: CoroutineContext) :
    Continuation<Any?>, CoroutineScope {
    override val coroutineContext get() = context

    override fun resumeWith(result: Result<Any?>) = caller.resumeWith(result)
}

/** A session's blocks by kind: kind 3 runs the caller's suspend block on the scope. */
class SessionBlock(
    @JvmField val session: AbstractSession,
    @JvmField val block: DownloadLambdaType?,
    @JvmField val completion: Continuation<*>?,
    @JvmField val kind: Byte,
) {
    fun run(receiver: Any?, continuation: Continuation<Any?>): Any? =
        if (kind.toInt() == 3) block?.invoke(receiver, continuation) else throw UnsupportedOperationException()
}
