package unnamed

import android.util.Log

/** How much a log line matters; [priority] is the matching android.util.Log priority. */
enum class LogLevel(val priority: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
}

/** The part of the app a log line comes from; written into every line. */
enum class LogTag : LogCategory {
    App,
    Api,
    Sync,
    Library,
    Ui,
    Player,
    Reporter,
    Work,
    Download,
    Storage,
    Cleanup,
}

/** The tags under the name some callers use: every value is a [LogTag]. */
interface LogCategory {
    companion object {
        @JvmField val App = LogTag.App
        @JvmField val Player = LogTag.Player
        @JvmField val Work = LogTag.Work
        @JvmField val Download = LogTag.Download
        @JvmField val Cleanup = LogTag.Cleanup
    }
}
