package unnamed

/** A failed API call: the server's message and the HTTP status, or 502 for an answer the client can't read. */
open class ApiException(message: String?, @JvmField val statusCode: Int, cause: Throwable? = null) : Exception(message, cause)

/** A non-2xx answer; [errorMessage] is the server's `error.message`, null when the body doesn't carry one. */
class HttpException(@JvmField val errorMessage: String?, code: Int) : ApiException(errorMessage, code)

/** No answer: connecting, sending or reading failed. */
class NetworkException(message: String, cause: Throwable) : ApiException(message, 0, cause)

typealias RequestFailure = ApiException
typealias ServerException = ApiException
typealias UploadException = ApiException
typealias FetchException = ApiException

/** What kind of failure a call met, as the server check reports it. */
enum class ErrorCategory { Network, Auth, Server, Other }

object Http {
    @JvmStatic
    fun categoryOf(failure: ApiException): ErrorCategory = when {
        failure is NetworkException -> ErrorCategory.Network
        failure.statusCode == 401 || failure.statusCode == 403 -> ErrorCategory.Auth
        failure.statusCode >= 500 -> ErrorCategory.Server
        else -> ErrorCategory.Other
    }
}
