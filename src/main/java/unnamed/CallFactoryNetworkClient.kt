/*
 * Runs one OkHttp request as a suspending call and hands the response to a caller's block. The
 * request is converted to an HttpCall, wrapped in an AsyncCall and queued on the client's
 * dispatcher, and a ContinuationCallback resumes the coroutine with the response. The response is
 * closed once the block returns. Equality and hashing depend on callFactory alone, which must be
 * set first.
 */
package unnamed

import android.util.CloseGuard
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient

class CallFactoryNetworkClient {

    lateinit var callFactory: OkHttpClient

    /**
     * Reading the unset lateinit callFactory here, or in equals, throws
     * UninitializedPropertyAccessException.
     */
    override fun hashCode(): Int {
        val client = callFactory
        return client.hashCode()
    }

    override fun toString(): String {
        return "CallFactoryNetworkClient(callFactory=$callFactory)"
    }

    override fun equals(other: Any?): Boolean {
        val client = this.callFactory
        return other is CallFactoryNetworkClient && client == other.callFactory
    }

    companion object {
        @JvmStatic
        suspend fun <T> consumeBody(
            callFactory: OkHttpClient,
            request: NetworkRequest,
            block: suspend (NetworkResponse) -> T
        ): T {
            val httpRequest = NetworkConversions.toHttpRequest(request)
            val call = HttpCall(callFactory, httpRequest)
            val response = suspendCancellableCoroutine<HttpResponse> { continuation ->
                continuation.invokeOnCancellation(CancelCallHandler(call))
                val callback = ContinuationCallback(continuation)
                // Marks the call as executed exactly once; a second attempt fails with
                // IllegalStateException "Already Executed" before anything is queued.
                check(call.executed.compareAndSet(false, true)) { "Already Executed" }
                // Reports responses whose body is never closed
                val guard = CloseGuard()
                guard.open("response.body().close()")
                call.closeGuard = guard
                val asyncCall = AsyncCall()
                asyncCall.call = call
                asyncCall.callback = callback
                // Each AsyncCall gets its own per-host counter starting at zero.
                asyncCall.callsPerHost = AtomicInteger(0)
                callFactory.dispatcher.enqueue(asyncCall)
            }
            // use closes the response even when block throws, so block must finish reading the
            // body before it returns.
            return response.use { block(NetworkConversions.toNetworkResponse(it)) }
        }
    }
}
