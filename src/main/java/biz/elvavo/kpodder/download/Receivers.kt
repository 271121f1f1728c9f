package biz.elvavo.kpodder.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import biz.elvavo.kpodder.KpodderApp
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.DownloadWorker

/** Runs [block] on the app's container in its scope, keeping the broadcast alive until it ends. */
private fun BroadcastReceiver.onContainer(context: Context, block: suspend (DownloadWorker) -> Unit) {
    val container = (context.applicationContext as KpodderApp).container
    val pending = goAsync()
    container.scope.launch {
        try {
            block(container)
        } finally {
            pending.finish()
        }
    }
}

/** The quarter-hour alarm: arms the next one, then updates and downloads as the settings say. */
class CheckReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = onContainer(context) { container ->
        container.feedCheckScheduler.armCheck("next check")
        val settings = container.settingsRepository.settings.first()
        val pending = container.getPendingDownloads().isNotEmpty()
        container.feedCheckScheduler.scheduleCheck(ZonedDateTime.now(), settings, pending, container.connectivity.unmetered.value)
    }
}

/** An unmetered network came: downloads that wait for one may run. */
class UnmeteredReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = onContainer(context) { it.runDownloadIfNeeded("unmetered network") }
}

/** The charger came: downloads that wait for it may run. */
open class ChargerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = onContainer(context) { it.runDownloadIfNeeded("charger connected") }
}
