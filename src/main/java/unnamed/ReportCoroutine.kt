package unnamed

/** The crash handler: logs the uncaught exception, then hands it to the handler installed before. */
class ReportCoroutine : Thread.UncaughtExceptionHandler {
    @JvmField var delegate: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        LoggerHolder.logger?.log(LogLevel.ERROR, LogTag.App, "crash in thread ${thread.name}", throwable)
        delegate?.uncaughtException(thread, throwable)
    }
}
