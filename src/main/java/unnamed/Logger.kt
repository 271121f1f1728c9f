package unnamed

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The app's logger. A line below the level [levels] sets for [config] is dropped; each other line
 * gets the time in [zone], has the [masks] values blanked out, and goes to every sink in [sinks],
 * in order. KpodderApp builds it with a ConsoleSink and a FileLogger.
 */
class Logger : AppLogger, LogWriter {
    @JvmField var sinks: List<LogSink> = emptyList()
    @JvmField var config = LogConfig()
    @JvmField var levels = LogLevels
    @JvmField var zone: ZoneId = ZoneId.systemDefault()
    val masks = Masks()

    override fun log(level: LogLevel, tag: LogCategory, message: String, throwable: Throwable?) {
        if (level < levels.lowest(config, tag, System.currentTimeMillis())) return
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
    /** Tags whose DEBUG lines are written even while verbose logging is off. */
    @JvmField var tags: List<LogCategory> = emptyList()

    /** Until when (epoch milliseconds) verbose logging writes DEBUG lines of every tag: the saved verbose-logging time. */
    @Volatile @JvmField var verboseUntil = 0L
}

/** Which levels are written: DEBUG only while verbose logging lasts or for a tag in [LogConfig.tags], INFO and up always. */
object LogLevels {
    fun lowest(config: LogConfig, tag: LogCategory, now: Long) =
        if (now < config.verboseUntil || tag in config.tags) LogLevel.DEBUG else LogLevel.INFO
}
