/*
 * Holds the saved locals of a suspended DownloadWorker.removePendingDownload call. On resume it
 * re-enters that method with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public String navArgs;
    public RouteName routeName;
    public String pattern;
    public Database typeInfo;
    public PendingItem pendingItem;
    public Object result;
    public int labelBits;
    public final DownloadWorker owner;

    public ResumableContinuation(DownloadWorker downloadWorker, Continuation continuation) {
        super(continuation);
        this.owner = downloadWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of labelBits is set before re-entry, and result keeps the value the
        // coroutine was resumed with.
        labelBits |= Integer.MIN_VALUE;
        return owner.removePendingDownload(null, this);
    }
}
