package unnamed

/**
 * Holds the app's logger. KpodderApp sets it once the container is built; until then it is null
 * and nothing is logged. The other holder names below all read this one field.
 */
open class LoggerHolder {
    companion object {
        @JvmField var logger: Logger? = null

        val sink: Logger? get() = logger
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
