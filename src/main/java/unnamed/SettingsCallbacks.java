/*
 * Reacts to setting changes delivered by a collected flow, with kind picking the setting. Kind 0
 * forwards a flag to appState's pendingStore, and kind 1 arms or cancels feed checks. Kind 2 turns
 * the unmetered-network and charger download triggers on or off, and any other kind reschedules
 * the cleanup worker. Every branch acts on the DownloadWorker in appState, which must be set
 * before the first emit.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import biz.elvavo.kpodder.KpodderApp;
import biz.elvavo.kpodder.download.ChargerReceiver;
import biz.elvavo.kpodder.download.CheckReceiver;
import biz.elvavo.kpodder.download.UnmeteredReceiver;

import java.time.format.DateTimeFormatter;
import java.util.List;

public final class SettingsCallbacks implements ValueCollector {
    public final byte kind;
    public DownloadWorker appState;

    public SettingsCallbacks(byte k) {
        this.kind = k;
    }

    @Override
    public final Object emit(Object v, SuspendContinuation cont) {
        boolean flag;
        switch (kind) {
            case 0:
                flag = ((Boolean) (Boolean) v);
                DownloadWorker worker = appState;
                DB_Updates my = worker.pendingStore;
                // update may suspend. In that case the suspension marker is returned so the caller
                // resumes later; otherwise emit completes with Unit.
                Object sus = my.update(flag, cont);
                if (sus != CoroutineState.COROUTINE_SUSPENDED) return UnitResult.INSTANCE;
                return sus;
            case 1:
                boolean bl = (Boolean) (Boolean) v;
                FeedCheckScheduler scheduler = appState.feedCheckScheduler;
                if (bl) {
                    scheduler.armCheck("app start or switched on");
                } else {
                    AlarmManager mgr = scheduler.alarms;
                    KpodderApp con = scheduler.app;
                    int bits = 201326592;
                    // The PendingIntent is rebuilt for CheckReceiver with request code 0.
                    // AlarmManager.cancel removes only alarms whose intent matches it, so
                    // cancelling works only if arming used an equal intent.
                    Intent it = new Intent(con, CheckReceiver.class);
                    PendingIntent pi = PendingIntent.getBroadcast(con, 0, it, bits);
                    pi.getClass();
                    mgr.cancel(pi);
                    LogCategory cat = LogCategory.Work;
                    Logger log = LoggerHolder.logger;
                    // Logging is skipped when no logger is installed in LoggerHolder.
                    if (log != null) {
                        LogLevel lvl = LogLevel.INFO;
                        DateTimeFormatter fmt = Logger.TIME_FORMAT;
                        log.log(lvl, cat, "checks off: automatic feed updates and downloads disabled", null);
                    }
                }
                return UnitResult.INSTANCE;
            case 2:
                boolean enable = (Boolean) (Boolean) v;
                RouteBuilder rb = appState.networkMonitor;
                if (enable) {
                    rb.getClass();
                    // Network changes matching both requested capabilities are delivered as a
                    // broadcast to UnmeteredReceiver through a PendingIntent rather than to a
                    // callback object.
                    NetworkRequest req = new NetworkRequest.Builder()
                            .addCapability(12).addCapability(11).build();
                    ConnectivityManager mgr = (ConnectivityManager) rb.connectivity;
                    PendingIntent pi1 = PendingIntent.getBroadcast((KpodderApp) rb.app, 0,
                            new Intent((KpodderApp) rb.app, UnmeteredReceiver.class), 167772160);
                    pi1.getClass();
                    // Along with the network callback, ChargerReceiver is registered for
                    // power-connected broadcasts.
                    mgr.registerNetworkCallback(req, pi1);
                    ((KpodderApp) rb.app).registerReceiver((ChargerReceiver) rb.powerReceiver,
                            new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED"), null, null, 4);
                    LogCategory cat = LogCategory.Work;
                    Logger log = LoggerHolder.logger;
                    if (log != null) {
                        LogLevel lvl = LogLevel.INFO;
                        DateTimeFormatter fmt = Logger.TIME_FORMAT;
                        log.log(lvl, cat, "download triggers on: unmetered network, charger", null);
                    }
                } else {
                    ConnectivityManager mgr1 = (ConnectivityManager) rb.connectivity;
                    // An equal PendingIntent (same receiver, request code 0) identifies the
                    // callback registered in the enable branch.
                    PendingIntent pi2 = PendingIntent.getBroadcast((KpodderApp) rb.app, 0,
                            new Intent((KpodderApp) rb.app, UnmeteredReceiver.class), 167772160);
                    pi2.getClass();
                    mgr1.unregisterNetworkCallback(pi2);
                    // unregisterReceiver throws IllegalArgumentException when the receiver isn't
                    // registered, for example when triggers are switched off twice. The throwable
                    // is caught here and passed to CoroutineUtils.failure.
                    try {
                        ((KpodderApp) rb.app).unregisterReceiver((ChargerReceiver) rb.powerReceiver);
                    } catch (Throwable ex) {
                        CoroutineUtils.failure(ex);
                    }
                    LogCategory cat = LogCategory.Work;
                    Logger log = LoggerHolder.logger;
                    if (log != null) {
                        LogLevel lvl = LogLevel.INFO;
                        DateTimeFormatter fmt = Logger.TIME_FORMAT;
                        log.log(lvl, cat, "download triggers off", null);
                    }
                }
                return UnitResult.INSTANCE;
            default:
                List keys = (List) v;
                // Any emitted change to the key list reschedules cleanup with this reason text.
                appState.cleanupWorker.reschedule("cleanup settings changed");
                return UnitResult.INSTANCE;
        }
    }
}
