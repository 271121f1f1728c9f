package unnamed

import okhttp3.Interceptor
import okhttp3.Response

typealias HttpResponse = Response

/** When the request went out and when its answer came in, under the names the timing log reads. */
val HttpResponse.sentAtMillis get() = sentRequestAtMillis
val HttpResponse.receivedAtMillis get() = receivedResponseAtMillis

/** The API client's clock: wall time in milliseconds. */
object ApiDefaults : () -> Long {
    override fun invoke() = System.currentTimeMillis()
}

/**
 * The download client's interceptor (kind 4): asks for the media file's bytes as stored, so the length is known
 * and a partial file resumes at the server's offset.
 */
class RequestInterceptor(val kind: Byte) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "identity").build())
}
