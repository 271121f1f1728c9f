package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Moves every download that is not already in [dst] into it and publishes the progress while doing so.
 */
class DownloadMover(
    private val storage: DownloadStorage,
    private val dst: File,
) {
    suspend operator fun invoke(): MoveProgress {
        // Get list of all downloads that are not in the target directory yet
        val downloads = storage.dao.getAll().filter { File(it.filePath).parentFile != dst }

        Logs.logger?.log(LogLevel.INFO, LogTag.Storage, "move " + downloads.size + " downloads to " + dst.path, null)

        var progress = MoveProgress(0, downloads.size, 0)
        // The zero state is published before any copy, so observers see the total even when the
        // list is empty.
        storage.moveProgress.value = progress
        try {
            dst.mkdirs()

            // Do moves
            for (download in downloads) {
                val source = File(download.filePath)
                val target = File(dst, source.name)
                // Copy into a temporary file first so an interrupted move never leaves a partial file under the real name
                val part = File(dst, source.name + ".part")
                val moved = try {
                    copyFile(source, part)
                    // The row is updated only after the rename succeeds and the source is deleted
                    // last, so an earlier failure leaves the original in place.
                    if (!part.renameTo(target)) {
                        throw IOException("rename failed")
                    }
                    storage.dao.update(download.copy(path = target.path))
                    source.delete()
                    true
                } catch (e: IOException) {
                    part.delete()
                    Logs.logger?.log(
                        LogLevel.WARN,
                        LogTag.Storage,
                        "move " + download.id + " failed: " + e.javaClass.simpleName + ": " + e.message,
                        null
                    )
                    false
                }

                // Every download counts as processed. After 3 of 5 with one failure, this is (3, 5,
                // 1).
                progress = MoveProgress(progress.processed + 1, progress.total, progress.failed + if (moved) 0 else 1)
                storage.moveProgress.value = progress
            }

            Logs.logger?.log(
                LogLevel.INFO,
                LogTag.Storage,
                "move done: " + (progress.processed - progress.failed) + " moved, " + progress.failed + " failed",
                null
            )
        } finally {
            // Null means no move is running, also after a cancelled or failed move; callers get
            // the final counts from the return value.
            storage.moveProgress.value = null
        }
        return progress
    }
}

fun copyFile(source: File, target: File) {
    source.copyTo(target, overwrite = true)
}
