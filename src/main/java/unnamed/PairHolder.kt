/*
 * Downloads one episode over HTTP into a directory, resuming a partial file with a Range header,
 * and logs the start, the outcome and the elapsed time. download builds the request, ties the
 * call's cancellation to the coroutine's job, and hands a successful response to downloadToFile.
 * downloadToFile picks an extension, streams the body in 64 KiB chunks while reporting progress
 * and asking the DownloadLimiter, then renames the part file to its final name. logResult turns
 * each result kind into one log line, and saveArtwork fills the image loader's cache.
 */
package unnamed

import android.content.Context
import coil3.imageLoader
import coil3.request.ImageRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job

/**
 * Values and what they do, by kind: 13 is the download client (first the OkHttpClient, second the
 * clock in milliseconds, third the app for the image loader), 21 the log export (first the app,
 * second the FileLogger).
 */
class PairHolder(@JvmField val kind: Byte, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    /**
     * download casts first to HttpClient, and download and logResult call second as a clock in
     * milliseconds; saveArtwork casts third to Context, so each must be set before the method that
     * reads it.
     */
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    val target get() = first
    val cache get() = second

    suspend fun download(
        stem: String,
        url: String,
        source: String,
        dir: File,
        limiter: DownloadLimiter,
        progress: (Long, Long?) -> Unit
    ): DownloadResult? {
        // The partial's length becomes the resume offset; a 3000000-byte partial sends
        // "bytes=3000000-", and with no partial the length is 0 and no Range header is sent.
        val partial = DownloadFiles.findPartial(dir, stem)
        val length = partial?.length() ?: 0L
        val builder = RequestBuilder(6.toByte())
        builder.url(url)
        if (length > 0L) {
            builder.header("Range", "bytes=$length-")
        }
        val request = HttpRequest(builder)
        val call = HttpCall(target as HttpClient, request)
        val context = coroutineContext
        // Cancelling the coroutine cancels the running call.
        val handle = context.job.invokeOnCompletion { call.cancel() }
        val startMs = (cache as () -> Number)().toLong()
        val resume = if (length > 0L) ", resume at $length" else ""
        val message = "$stem start from $source$resume"
        AppLog.sink?.write(LogLevel.INFO, LogCategory.Download, message, null)
        try {
            try {
                val response = call.execute()
                response.use {
                    val code = response.code
                    // A 416 answer to a ranged request returns null without logging a result, and
                    // the partial file is left on disk.
                    if (code == 416 && length > 0L) {
                        return null
                    }
                    if (response.isSuccessful) {
                        // Only a 206 answer to a ranged request appends to the partial; a 200
                        // carries the whole file, so existing is null and downloadToFile starts a
                        // new part file.
                        val existing = if (code != 206 || length <= 0L) null else partial
                        val result = downloadToFile(stem, url, response, existing, dir, limiter, progress)
                        logResult(stem, response, startMs, result)
                        return result
                    }
                    val failed = DownloadFailed("HTTP $code")
                    logResult(stem, response, startMs, failed)
                    return failed
                }
            } catch (e: IOException) {
                // When the IOException comes from call.cancel() on a cancelled job, this rethrows
                // the cancellation instead of reporting a failure.
                context.ensureActive()
                val reason = e.javaClass.simpleName + ": " + e.message
                val failed = DownloadFailed(reason)
                val elapsed = (cache as () -> Number)().toLong() - startMs
                AppLog.sink?.write(LogLevel.WARN, LogCategory.Download,
                    "$stem failed after ${elapsed}ms: $reason", null)
                return failed
            }
        } finally {
            handle.dispose()
        }
    }

    fun logResult(
        tag: String,
        response: HttpResponse,
        startMs: Long,
        out: DownloadResult
    ) {
        val durMs = (cache as () -> Number)().toLong() - startMs
        val dur = "${durMs}ms"
        when (out) {
            is DownloadDone -> {
                val msg = "$tag HTTP ${response.code} ${out.size} bytes $dur done"
                AppLog.sink
                    ?.write(LogLevel.INFO,
                        LogCategory.Download, msg, null)
            }

            is DownloadFailed -> {
                val msg = "$tag HTTP ${response.code} $dur failed: ${out.message}"
                AppLog.sink
                    ?.write(LogLevel.WARN,
                        LogCategory.Download, msg, null)
            }

            is DownloadStopped -> {
                val msg = "$tag HTTP ${response.code} $dur stopped: ${out.reason}"
                AppLog.sink
                    ?.write(LogLevel.INFO,
                        LogCategory.Download, msg, null)
            }

            else -> Failures.noBranch()
        }
    }

    /** The episode's description as the download row keeps it. */
    fun fetchDescription(item: DownloadItem): String? = item.description

    /** Loads the episode's artwork through the app's image loader, so it is in its disk cache when offline. */
    suspend fun saveArtwork(item: DownloadItem) {
        val context = third as Context
        val url = item.imageUrl ?: return
        context.imageLoader.execute(ImageRequest.Builder(context).data(url).build())
    }

    companion object {
        @JvmStatic
        suspend fun downloadToFile(
            mpd: String,
            source: String,
            ke: HttpResponse,
            existing: File?,
            outputDir: File,
            policy: DownloadLimiter,
            reporter: (Long, Long?) -> Unit
        ): DownloadResult {
            val body = ke.body!!
            val ext: String
            // The extension comes from the partial's name: "ep1.mp3.part" gives stem "ep1.mp3" and
            // ext "mp3"; a stem with no dot is used whole.
            if (existing != null && existing.name != null) {
                val part = existing.name
                val stem = if (part.endsWith(".part")) {
                    part.substring(0, part.length - ".part".length)
                } else {
                    part
                }
                ext = stem.substringAfterLast('.', stem)
            } else {
                val contentType = ke.headers.get("Content-Type")
                var parsed: ParsedUrl? = null
                // An unparsable URL leaves parsed null, so the name is empty and only the
                // Content-Type can give an extension.
                try {
                    val urlBuilder = UrlBuilder()
                    urlBuilder.parse(null, source)
                    parsed = urlBuilder.build()
                } catch (e: IllegalArgumentException) {
                }
                val name = (if (parsed != null) parsed.pathSegments.lastOrNull() as String? else null) ?: ""
                val from = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
                val fromUrl = if (!name.contains('.') || !DownloadFiles.extensionPattern.matches(from)) null else from
                val mapping = if (contentType != null) {
                    // Parameters are cut off and case is folded, so "Audio/MPEG; charset=x" is
                    // looked up as "audio/mpeg".
                    val trimmed = contentType.substringBefore(';').trim()
                    DownloadFiles.mimeExtensions[trimmed.lowercase(Locale.ROOT)] as String?
                } else {
                    null
                }
                // The URL's extension wins over the Content-Type's, and "bin" is used when neither
                // gives one.
                ext = fromUrl ?: mapping ?: "bin"
            }
            // For a new download, any partial found for the stem and any file at the new part path
            // are deleted, so appending starts from zero bytes.
            val dest = existing ?: run {
                val partFile = File(outputDir, "$mpd.$ext.part")
                DownloadFiles.findPartial(outputDir, mpd)?.delete()
                partFile.delete()
                partFile
            }
            var written = dest.length()
            val contentLength = body.contentLength().takeIf { it >= 0L }
            // The total counts resumed bytes: 2000000 bytes still to come after a 3000000-byte
            // partial give 5000000.
            val expected: Long? = if (contentLength != null) contentLength + written else null
            if (expected != null) {
                // With a known total, the limiter is asked once before reading, with the total and
                // the bytes still to fetch.
                val initialQuota = policy.check(expected, expected - written)
                if (initialQuota != null) return DownloadStopped(initialQuota)
            }
            val context = coroutineContext
            val buf = ByteArray(65536)
            body.source().inputStream().use { ins ->
                FileOutputStream(dest, true).use { out ->
                    while (true) {
                        val n = ins.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        written += n.toLong()
                        reporter(written, expected)
                        // With no known length, the limiter is asked after every chunk with the
                        // running total, and a stop deletes the part file.
                        if (expected == null) {
                            val q = policy.check(written, 0L)
                            if (q != null) {
                                dest.delete()
                                return DownloadStopped(q)
                            }
                        }
                        // Cancellation is checked after each chunk; the part file is not deleted
                        // then, so a later call can resume from it.
                        context.ensureActive()
                    }
                }
            }
            // A short body returns a failure and keeps the part file, so the next call resumes
            // from what was written.
            if (expected != null && written != expected) return DownloadFailed("incomplete: $written of $expected bytes")
            val out = "$mpd.$ext"
            val target = File(outputDir, out)
            if (!dest.renameTo(target)) return DownloadFailed("rename failed")
            return DownloadDone(target, target.length())
        }

    }
}
