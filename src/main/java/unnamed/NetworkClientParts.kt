package unnamed

import android.util.CloseGuard
import coil3.network.NetworkHeaders
import coil3.network.NetworkResponseBody
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request

/** coil's network request and response. */
typealias NetworkRequest = coil3.network.NetworkRequest
typealias NetworkResponse = coil3.network.NetworkResponse

object NetworkConversions {
    /** The OkHttp request for coil's: its URL, method and headers. */
    @JvmStatic
    fun toHttpRequest(request: NetworkRequest): Request {
        require(request.body == null) { "request bodies are not sent" }
        val builder = Request.Builder().url(request.url).method(request.method, null)
        request.headers.asMap().forEach { (name, values) -> values.forEach { builder.addHeader(name, it) } }
        return builder.build()
    }

    /** coil's response for OkHttp's: code, times, headers and body, with the response as delegate. */
    @JvmStatic
    fun toNetworkResponse(response: HttpResponse): NetworkResponse {
        val headers = NetworkHeaders.Builder()
        response.headers.forEach { (name, value) -> headers.add(name, value) }
        return NetworkResponse(
            response.code, response.sentRequestAtMillis, response.receivedResponseAtMillis, headers.build(),
            NetworkResponseBody(response.body!!.source()), response,
        )
    }
}

/** OkHttp's RealCall: one call of the client, run at most once. */
class HttpCall(@JvmField val client: OkHttpClient, @JvmField val request: Request) {
    @JvmField
    val executed = AtomicBoolean()
    @JvmField
    var closeGuard: CloseGuard? = null
    private val call = client.newCall(request)

    fun execute(): HttpResponse = call.execute()

    fun cancel() = call.cancel()
}

/** Cancels the call when the waiting coroutine is cancelled. */
class CancelCallHandler(@JvmField val call: HttpCall) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = call.cancel()
}

/** Resumes the waiting coroutine with the call's response or failure. */
class ContinuationCallback(@JvmField val continuation: CancellableContinuation<HttpResponse>) {
    fun onResponse(response: HttpResponse) = continuation.resume(response)

    fun onFailure(error: IOException) = continuation.resumeWithException(error)
}

/** OkHttp's AsyncCall: runs the call on the dispatcher's executor and hands the outcome to the callback. */
class AsyncCall : Runnable {
    @JvmField
    var call: HttpCall? = null
    @JvmField
    var callback: ContinuationCallback? = null
    @JvmField
    var callsPerHost: AtomicInteger? = null

    override fun run() {
        val response = try {
            call!!.execute()
        } catch (error: IOException) {
            callback!!.onFailure(error)
            return
        }
        callback!!.onResponse(response)
    }
}

/** Queues the call on the dispatcher's executor. */
fun Dispatcher.enqueue(call: AsyncCall) = executorService.execute(call)
