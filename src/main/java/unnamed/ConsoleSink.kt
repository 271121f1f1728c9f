package unnamed

/** Writes each line to logcat, under its tag. */
class ConsoleSink : LogSink {
    override fun write(time: String, level: LogLevel, tag: LogCategory, message: String, throwable: Throwable?) {
        val text = if (throwable == null) message else message + "\n" + android.util.Log.getStackTraceString(throwable)
        android.util.Log.println(level.priority, tag.toString(), text)
    }
}
