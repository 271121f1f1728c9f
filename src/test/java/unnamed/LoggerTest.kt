/*
 * Builds a logger with a console sink and a file sink writing kpodder.log under the app's files
 * directory, and installs it in LoggerHolder. The tests write through several entry points (the
 * logger itself, KpodderLog.logger, Logs.logger and Logger.writer) and expect each one to reach
 * the same file. They check the line format and masking, rotation into kpodder.1.log, the window
 * in which debug lines are kept, and the crash handler's logging and hand-off. tearDown clears
 * LoggerHolder.logger so no later test writes through this one.
 */
package unnamed

import android.app.Application
import java.io.File
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggerTest {
    private lateinit var logDir: File
    private lateinit var logger: Logger

    /** Sets the logger up the way KpodderApp.onCreate does. */
    @Before
    fun setUp() {
        logDir = File(RuntimeEnvironment.getApplication().filesDir, "logs")
        val fileLogger = FileLogger()
        fileLogger.directory = logDir
        // The live file; the rotation test shows it being moved to previousFile once it is full.
        fileLogger.currentFile = File(logDir, "kpodder.log")
        fileLogger.previousFile = File(logDir, "kpodder.1.log")
        logger = Logger()
        logger.sinks = listOf(ConsoleSink(), fileLogger)
        logger.config = LogConfig()
        logger.levels = LogLevels
        logger.zone = ZoneId.systemDefault()
        // Installed process-wide, which is how the static entry points used in the tests find this
        // logger.
        LoggerHolder.logger = logger
    }

    @After
    fun tearDown() {
        LoggerHolder.logger = null
    }

    @Test
    fun linesReachTheLogFileWithTimeLevelTagAndMaskedValues() {
        // Any occurrence of this value in a message is written as *** instead, as the first
        // assertion checks.
        logger.masks.values = listOf("secret-token")
        KpodderLog.logger?.log(LogLevel.INFO, LogTag.Work, "upload with secret-token started", null)
        // A line logged with a throwable is followed by a line holding the exception's class and
        // message.
        Logger.writer.write(LogLevel.WARN, LogCategory.Player, "session lost", IllegalStateException("gone"))

        val lines = File(logDir, "kpodder.log").readLines()
        // A four-digit year, month and day, then hours, minutes and seconds, and three digits of
        // milliseconds.
        val time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"
        assertTrue(lines[0], lines[0].matches(Regex("$time INFO Work upload with \\*\\*\\* started")))
        assertTrue(lines[1], lines[1].matches(Regex("$time WARN Player session lost")))
        assertEquals("java.lang.IllegalStateException: gone", lines[2])
    }

    @Test
    fun logFileRotatesToKpodder1LogAtOneMebibyte() {
        val previous = File(logDir, "kpodder.1.log")
        var count = 0
        // Writes 1000-character lines until the rotated file appears. The cap of 2000 lines, about
        // 2 MB, makes a missing rotation fail the test instead of looping forever.
        while (!previous.exists() && count++ < 2000) {
            Logs.logger?.log(LogLevel.INFO, LogTag.Download, "x".repeat(1000), null)
        }
        val current = File(logDir, "kpodder.log")
        // The loop stops right after the rotation, so the new kpodder.log holds just the one line
        // written after it.
        assertEquals(1, current.readLines().size)
        // The rotated file is at least 1 MiB (1 048 576 bytes) and short of that by less than one
        // line, so it was moved the first time it reached the limit.
        assertTrue(previous.length() >= 1024 * 1024 && previous.length() < 1024 * 1024 + current.length())
    }

    @Test
    fun debugLinesAreWrittenOnlyUntilTheVerboseLoggingTime() {
        val log = File(logDir, "kpodder.log")
        // Dropped, because verbose logging has not been turned on.
        logger.log(LogLevel.DEBUG, LogTag.Sync, "before", null)
        logger.config.verboseUntil = System.currentTimeMillis() + 60_000L
        // Kept while verboseUntil lies one minute ahead.
        logger.log(LogLevel.DEBUG, LogTag.Sync, "while verbose", null)
        logger.config.verboseUntil = System.currentTimeMillis() - 1L
        // Dropped again once verboseUntil is in the past, while the INFO line below is still kept.
        logger.log(LogLevel.DEBUG, LogTag.Sync, "after", null)
        logger.log(LogLevel.INFO, LogTag.Sync, "info after", null)

        // substringAfter(".") cuts the timestamp at the dot before the milliseconds, and drop(4)
        // removes the three millisecond digits and the space, leaving level, tag and message.
        assertEquals(listOf("DEBUG Sync while verbose", "INFO Sync info after"), log.readLines().map { it.substringAfter(".").drop(4) })
    }

    @Test
    fun crashHandlerLogsTheCrashThenDelegates() {
        var delegated: Throwable? = null
        val handler = ReportCoroutine()
        // The delegate only records what it receives, so a call on the test thread does not end
        // the run.
        handler.delegate = Thread.UncaughtExceptionHandler { _, e -> delegated = e }
        val crash = RuntimeException("boom")

        handler.uncaughtException(Thread.currentThread(), crash)

        assertEquals(crash, delegated)
        // The crash is written at ERROR under the App tag before the delegate is called.
        assertTrue(File(logDir, "kpodder.log").readText().contains(" ERROR App crash in thread "))
    }
}
