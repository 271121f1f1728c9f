package unnamed

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The app's logger. Each line gets the time in [zone], has the [masks] values blanked out, and
 * goes to every sink in [sinks], in order. KpodderApp builds it with a ConsoleSink and a FileLogger.
 */
class Logger : AppLogger, LogWriter {
    @JvmField var sinks: List<LogSink> = emptyList()
    @JvmField var config = LogConfig()
    @JvmField var levels = LogLevels
    @JvmField var zone: ZoneId = ZoneId.systemDefault()
    val masks = Masks()

    override fun log(level: LogLevel, tag: LogCategory, message: String, throwable: Throwable?) {
        val time = TIME_FORMAT.format(Instant.now().atZone(zone))
        val text = masks.values.fold(message) { text, value -> text.replace(value, "***") }
        for (sink in sinks) {
            sink.write(time, level, tag, text, throwable)
        }
    }

    override fun write(level: LogLevel, tag: LogCategory, message: String, throwable: Throwable?) =
        log(level, tag, message, throwable)

    /** Secret values, such as the server token, never written to a log. */
    class Masks {
        @Volatile var values: List<String> = emptyList()
    }

    companion object {
        @JvmField val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
        @JvmField val formatter = TIME_FORMAT
        @JvmField val timeFormatter = TIME_FORMAT
        @JvmField val timestampFormat = TIME_FORMAT

        /** Writes through the logger in [LoggerHolder]; drops the line while none is set. */
        @JvmField val writer = LogWriter { level, tag, message, throwable ->
            LoggerHolder.logger?.log(level, tag, message, throwable)
        }

        val sink: Logger? get() = LoggerHolder.logger
    }
}

/** The logger as some callers type it. */
interface AppLogger {
    fun log(level: LogLevel, tag: LogCategory, message: String, throwable: Throwable? = null)

    companion object {
        @JvmField val TIME_FORMATTER: DateTimeFormatter = Logger.TIME_FORMAT
    }
}

fun interface LogWriter {
    fun write(level: LogLevel, tag: LogCategory, message: String, throwable: Throwable?)
}

/** Where the logger puts its lines; [time] is already formatted. */
interface LogSink {
    fun write(time: String, level: LogLevel, tag: LogCategory, message: String, throwable: Throwable?)
}

class LogConfig {
    @JvmField var tags: List<LogCategory> = emptyList()
}

object LogLevels
