package unnamed

/**
 * Holds the app's logger. KpodderApp sets it once the container is built; until then it is null
 * and nothing is logged. The other holder names below all read this one field.
 */
open class LoggerHolder {
    companion object {
        @JvmField var logger: Logger? = null

        val sink: Logger? get() = logger

        /** Android's log by a string tag, for the library parts. */
        fun warn(tag: String, message: String, error: Throwable) = android.util.Log.w(tag, message, error)

        fun error(tag: String, message: String, error: Throwable) = android.util.Log.e(tag, message, error)
    }
}

typealias KpodderLog = LoggerHolder
typealias AppLog = LoggerHolder
typealias Logs = LoggerHolder
typealias Log = LoggerHolder

/** Java reads `Logging.logger` as the inherited static field, Kotlin through the companion. */
class Logging : LoggerHolder() {
    companion object {
        val logger: Logger? get() = LoggerHolder.logger
    }
}
