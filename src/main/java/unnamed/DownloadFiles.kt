package unnamed

import java.io.File
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

typealias HttpClient = OkHttpClient
typealias ParsedUrl = HttpUrl

/** OkHttp's Request.Builder under the name the download code builds it by. */
class RequestBuilder(@Suppress("UNUSED_PARAMETER") kind: Byte) {
    @JvmField val builder = Request.Builder()

    fun url(url: String) = apply { builder.url(url) }

    fun header(name: String, value: String) = apply { builder.header(name, value) }
}

fun HttpRequest(builder: RequestBuilder): Request = builder.builder.build()

fun HttpCall(client: Call.Factory, request: Request): Call = client.newCall(request)

/** Reads a URL as OkHttp's HttpUrl; a string that is no http(s) URL fails with IllegalArgumentException. */
class UrlBuilder {
    private var url: HttpUrl? = null

    fun parse(base: HttpUrl?, input: String) {
        url = base?.resolve(input) ?: input.toHttpUrl()
    }

    fun build(): ParsedUrl = url!!
}

/** Asked before and while a file downloads: a reason to stop for this size and the bytes still to come, or null. */
fun interface DownloadLimiter {
    fun check(expected: Long, remaining: Long): StopReason?
}

/**
 * Tells whether a download may take more room: [total] is the storage limit in bytes (null for
 * none), [downloadedBytes] what the downloads take so far, [file] the folder they go to.
 */
class DownloadStats : DownloadLimiter {
    var total: Long? = null
    var downloadedBytes = 0L
    var runner: DownloadRunner2? = null
    var file: File? = null

    override fun check(expected: Long, remaining: Long): StopReason? {
        val limit = total
        return when {
            limit != null && downloadedBytes + expected > limit -> StopReason.StorageLimit
            file!!.usableSpace < remaining -> StopReason.NoSpace
            else -> null
        }
    }
}

/** The file names of downloads: `<stem>.<ext>`, and `<stem>.<ext>.part` while one is incomplete. */
object DownloadFiles {
    @JvmField val extensionPattern = Regex("[a-z0-9]{1,5}")

    @JvmField val mimeExtensions = mapOf(
        "audio/mpeg" to "mp3", "audio/mp4" to "m4a", "audio/x-m4a" to "m4a", "audio/aac" to "aac", "audio/ogg" to "ogg",
        "audio/opus" to "opus", "audio/wav" to "wav", "audio/x-wav" to "wav", "video/mp4" to "mp4", "video/webm" to "webm",
        "video/quicktime" to "mov", "video/x-matroska" to "mkv",
    )

    /** The partial file of [stem] in [dir], or null. */
    @JvmStatic
    fun findPartial(dir: File, stem: String): File? =
        dir.listFiles()?.firstOrNull { it.name.startsWith("$stem.") && it.name.endsWith(".part") }
}

/**
 * Downloads one episode's media into [dir] under its id. A 416 to a resume means the partial file
 * does not fit the server's: it is dropped, so the next try starts over.
 */
suspend fun downloadFile(id: String, mediaUrl: String, dir: File, storage: PairHolder, stats: DownloadStats, progress: DownloadLambdaType): DownloadResult {
    val host = runCatching { mediaUrl.toHttpUrl().host }.getOrDefault(mediaUrl)
    return storage.download(id, mediaUrl, host, dir, stats) { bytes, total -> progress(bytes, total) }
        ?: DownloadFailed("HTTP 416").also { DownloadFiles.findPartial(dir, id)?.delete() }
}

object Failures {
    @JvmStatic
    fun noBranch(): Nothing = throw NoWhenBranchMatchedException()

    /** Kotlin's require failure. */
    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    /** Kotlin's error(). */
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
