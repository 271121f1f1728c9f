/*
 * Bundles several small app actions behind one object: invoke switches on the kind byte fixed at
 * construction and draws the app context, work manager, cleanup worker, storage locator, player
 * and download runner from the DownloadWorker in first. run forwards to invoke and drops the
 * result, so the same object can be posted as a Runnable. Every kind except 28 dereferences first,
 * so it must be set before invoke; kind 28 needs only payload.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import biz.elvavo.kpodder.data.OutboxUploadWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Runs one action picked by kind, reading from or acting on owner. Any kind outside 0 to 6 and 28 falls
 * to the default branch, which refreshes the feed.
 */
public final class DispatchTask implements ValueProvider, ChangeSignal, Runnable {
    /**
     * Source of every collaborator used by kinds 0 to 6 and the default; left null, those branches
     * throw NullPointerException.
     */
    public DownloadWorker first;
    /** Kind 28: the network listener entry to tell the current network type. */
    public NetworkListenerEntry payload;
    /**
     * Final, so a given task always runs the same branch.
     */
    public final byte kind;

    public DispatchTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        String none = null;
        DownloadWorker owner = this.first;
        // Kinds 1, 2 and the default return Unit.INSTANCE instead of a value. Kind 4 returns null
        // when nothing is playing, kind 5 when nothing is being downloaded.
        switch (kind) {
            case 0:
                {
                    File filesDir = owner.app.getApplicationContext().getFilesDir();
                    // The file is only named here, not created or read.
                    return new File(filesDir, "datastore/settings.preferences_pb");
                }
            case 1:
                {
                    WorkManager workManager = owner.workManager;
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(OutboxUploadWorker.class);
                    LinkedHashSet triggers = new LinkedHashSet<>();
                    NetworkType networkType = NetworkType.CONNECTED;
                    Set triggerSet = CollectionUtils.toSet(triggers);
                    // The only constraint is a connected network; the boolean flags are all false
                    // and the trigger set is empty.
                    Constraints constraints = new Constraints(networkType, false, false, false, false, -1L, -1L, triggerSet);
                    builder.setConstraints(constraints);
                    BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
                    // 30 s backoff, kept between 10 s and 5 h
                    builder.setBackoffCriteria(backoffPolicy, CollectionGuards.coerceIn(30000L, 10000L, 18000000L), TimeUnit.MILLISECONDS);
                    OneTimeWorkRequest request = builder.build();
                    List requests = CollectionGuards.listOf(request);
                    // KEEP leaves an unfinished request under the same unique name in place, so
                    // repeated calls don't stack uploads; the log line is written either way.
                    workManager.enqueueUniqueWork("outbox-upload", ExistingWorkPolicy.KEEP, requests);
                    LogTag tag = LogTag.Work;
                    Logger logger = LoggerHolder.logger;
                    // Logging is skipped when no logger is installed, here and in every other
                    // branch.
                    if (logger != null) {
                        logger.log(LogLevel.INFO, tag, "outbox upload scheduled (network connected, keep a waiting one)", null);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                owner.cleanupWorker.runCleanup("playback stopped");
                return Unit.INSTANCE;
            case 3:
                {
                    ArrayList items = owner.storageLocator.loadAll();
                    int capacity = CollectionSizes.sizeOrDefault(items, 10);
                    ArrayList ids = new ArrayList<>(capacity);
                    int size = items.size();
                    int i = 0;
                    // Each entry is cast to File, so loadAll must hold only File objects or this
                    // throws ClassCastException.
                    while (i < size) {
                        Object item = items.get(i);
                        i++;
                        // The folders keep the order in which storage returned them.
                        ids.add((File) item);
                    }
                    return ids;
                }
            case 4:
                {
                    FeedItem snapshot = owner.player.getState();
                    return snapshot != null ? snapshot.id : none;
                }
            case 5:
                return owner.downloadRunner2.getCurrentUrl();
            case 6:
                return NetworkUtils.isCharging(owner.app);
            case 28:
                // Reads payload, not first, so this branch works with first still null.
                payload.notifyListener();
                return Unit.INSTANCE;
            default:
                // Passes "refresh" as the run's reason with both boolean options on.
                NetworkUtils.startDownloadRun(owner.app, "refresh", true, true);
                return Unit.INSTANCE;
        }
    }

    @Override
    public void run() {
        // The result is discarded; callers needing the value of kinds 0 or 3 to 6 must call
        // invoke.
        invoke();
    }
}
