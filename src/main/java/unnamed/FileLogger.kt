package unnamed

import java.io.File

/**
 * Appends each line to [currentFile] in [directory]. Once that file reaches [MAX_BYTES] it becomes
 * [previousFile], replacing the one before, so the two files together hold the latest lines.
 */
class FileLogger : LogSink {
    lateinit var directory: File
    lateinit var currentFile: File
    lateinit var previousFile: File

    val logFile get() = currentFile
    val rotatedLogFile get() = previousFile

    @Synchronized
    override fun write(time: String, level: LogLevel, tag: LogCategory, message: String, throwable: Throwable?) {
        directory.mkdirs()
        if (currentFile.length() >= MAX_BYTES) {
            previousFile.delete()
            currentFile.renameTo(previousFile)
        }
        val line = "$time ${level.name} $tag $message\n"
        currentFile.appendText(if (throwable == null) line else line + throwable.stackTraceToString())
    }

    companion object {
        const val MAX_BYTES = 1024 * 1024L
    }
}
