package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import biz.elvavo.kpodder.download.DownloadService

/** Starts download runs in the download service, and tells whether the device is charging. */
object NetworkUtils {
    /**
     * Starts a run: a feed update when [update], downloads when [includeDownloads]; [anyNetwork]
     * lifts the metered network rule, [episodeId] downloads only that one.
     */
    @JvmStatic
    @JvmOverloads
    fun startDownloadRun(
        context: Context,
        trigger: String,
        update: Boolean = true,
        includeDownloads: Boolean = true,
        anyNetwork: Boolean = false,
        episodeId: String? = null,
    ) {
        val intent = Intent(context, DownloadService::class.java)
            .putExtra("trigger", trigger)
            .putExtra("update", update)
            .putExtra("downloads", includeDownloads)
            .putExtra("any_network", anyNetwork)
            .putExtra("only", episodeId)
        context.startForegroundService(intent)
    }

    /** The form Java calls with Kotlin's default mask: bit 16 set takes the default of anyNetwork, and the rest stay default. */
    @JvmStatic
    fun startRun(context: Context, trigger: String, update: Boolean, includeDownloads: Boolean, anyNetwork: Boolean?, mask: Int) =
        startDownloadRun(context, trigger, update, includeDownloads, (mask and 16) == 0 && anyNetwork == true)

    @JvmStatic
    fun isCharging(context: Context): Boolean {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
        return battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
    }
}
