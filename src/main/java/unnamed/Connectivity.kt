package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import biz.elvavo.kpodder.download.ChargerReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The callback flow of one connectivity state, by kind: 0 whether a network is up, 1 whether it
 * is unmetered. [connectivity] holds the ConnectivityManager first.
 */
class ConnectivityWatch(
    private val connectivity: FeedUpdateState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        val manager = connectivity.first as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                if (kind.toInt() == 0) scope.trySend(true)
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                if (kind.toInt() == 1) scope.trySend(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
            }

            override fun onLost(network: Network) {
                scope.trySend(false)
            }
        }
        manager.registerDefaultNetworkCallback(callback)
        scope.awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}

/**
 * Kind 4: the network monitor and download triggers: the app, what a change of the connection
 * calls, the ConnectivityManager the unmetered-network callback goes to, and the charger
 * receiver. SettingsCallbacks kind 2 turns the triggers on and off.
 */
class RouteBuilder(@JvmField val kind: Byte) {
    @JvmField var app: Any? = null
    @JvmField var onConnectionChange: Any? = null
    @JvmField var connectivity: Any? = null
    @JvmField var powerReceiver: Any? = null

    companion object {
        /** A back callback's registration with a dispatcher, which a network monitor is not. */
        @JvmStatic fun h(@Suppress("UNUSED_PARAMETER") dispatcher: Any?, @Suppress("UNUSED_PARAMETER") callback: Any?): Unit =
            throw UnsupportedOperationException()
    }
}

/** Kind 3: the charger receiver of the download triggers [monitor]. */
class Receiver(@JvmField val monitor: RouteBuilder, @JvmField val kind: Byte) : ChargerReceiver()
