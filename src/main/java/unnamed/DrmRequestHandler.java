/*
 * Runs DRM provisioning and key requests on a Looper thread, retries failed ones with growing
 * delays, and posts each final outcome back to the session. postRequest wraps a request in a
 * RequestTask with a fresh id and start time and sends it as a message. handleMessage executes it
 * through session.callback and reports load info for key responses. It resends the same message on
 * retryable failures, and otherwise sends a Pair of the request and its result or exception to
 * session.responseHandler. The released flag, read under this handler's monitor, stops both
 * retries and responses.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.util.Map;

public final class DrmRequestHandler extends Handler {
    public final DrmKeySession session;
    public boolean released;

    public DrmRequestHandler(DrmKeySession session, Looper looper) {
        super(looper);
        this.session = session;
    }

    /**
     * type becomes Message.what: 1 for a provisioning request, 2 for a key request, and any other
     * value ends up delivered as an exception. With allowRetry false, every failure is final.
     */
    public final void postRequest(int type, Object requestData, boolean allowRetry) {
        // Each request takes the next value of the shared LoadInfo counter as its id.
        long msg = LoadInfo.idCounter.getAndIncrement();
        long time = SystemClock.elapsedRealtime();
        RequestTask request = new RequestTask();
        request.startTimeMs = time;
        request.allowRetry = allowRetry;
        request.taskId = msg;
        request.request = requestData;
        // The fence makes the task's fields visible before the message carrying it reaches the
        // looper thread.
        VarHandle.storeStoreFence();
        obtainMessage(type, request).sendToTarget();
    }

    @Override
    public final void handleMessage(Message msg) {
        long qid;
        long now;
        RequestTask req = (RequestTask) msg.obj;
        Object res;
        try {
            switch (msg.what) {
                case 1:
                    res = session.callback.executeProvisionRequest((DrmProvisionRequest) req.request);
                    break;
                case 2:
                    DrmKeySession s = session;
                    DrmCallbackResult st = s.callback.executeKeyRequest(s.uuid, (DrmKeyRequest) req.request);
                    res = st;
                    // Load info for a key response is reported under session.lock, carrying this
                    // task's id and the time elapsed since postRequest.
                    synchronized (session.lock) {
                        EventNotifier nk = session.eventNotifier;
                        if (nk != null) {
                            LoadInfo info = st.loadInfo;
                            if (info != null) {
                                LoadInfoBuilder pbuilder = info.buildUpon();
                                pbuilder.taskId = req.taskId;
                                now = SystemClock.elapsedRealtime() - req.startTimeMs;
                                pbuilder.loadDurationMs = now;
                                LoadInfo load = pbuilder.build();
                                ((LoadEventSink) nk.listener).report(load);
                            }
                        }
                    }
                    break;
                default:
                    // An unknown message type is caught by the generic handler below, logged, and
                    // delivered as the result.
                    throw new RuntimeException();
            }
        } catch (DrmRequestException e) {
            res = e;
            req = (RequestTask) msg.obj;
            if (req.allowRetry) {
                // errorCount lives on the RequestTask that travels with the message, so it
                // accumulates across resends.
                int qty = req.errorCount + 1;
                req.errorCount = qty;
                RetryPolicy policy = session.retryPolicy;
                policy.getClass();
                // At most three failures are retried; the fourth falls through and is delivered as
                // the result.
                if (qty <= 3) {
                    qid = req.taskId;
                    RequestSpec dataSpec = e.dataSpec;
                    now = SystemClock.elapsedRealtime();
                    Uri uri = e.uri;
                    Map hdrs = e.headers;
                    long dur = SystemClock.elapsedRealtime() - req.startTimeMs;
                    long bytes = e.bytesLoaded;
                    LoadInfo load = new LoadInfo();
                    load.taskId = qid;
                    load.dataSpec = dataSpec;
                    load.uri = uri;
                    load.responseHeaders = hdrs;
                    load.elapsedRealtimeMs = now;
                    load.loadDurationMs = dur;
                    load.bytesLoaded = bytes;
                    VarHandle.storeStoreFence();
                    Throwable cause;
                    // An IOException cause is used as is. Anything else, including a null cause,
                    // is wrapped, so the loop below starts from a non-null throwable.
                    if (e.getCause() instanceof IOException) {
                        cause = (IOException) e.getCause();
                    } else {
                        cause = new UnexpectedCauseException(e.getCause());
                    }
                    RetryPolicy delays = session.retryPolicy;
                    int cnt = req.errorCount;
                    delays.getClass();
                    long delay;
                    // Walks the cause chain; the sentinel value means the error is not retried.
                    while (true) {
                        if (cause == null) {
                            // The delay grows by one second per earlier failure: failure 1 waits 0
                            // ms, failure 2 waits 1000 ms and failure 3 waits 2000 ms. The
                            // five-second cap is never reached within three attempts.
                            delay = Math.min((cnt - 1) * 1000, 5000);
                            break;
                        }
                        if (cause instanceof FormatException) {
                            delay = -9223372036854775807L;
                            break;
                        }
                        if (cause instanceof FileNotFoundException) {
                            delay = -9223372036854775807L;
                            break;
                        }
                        if (cause instanceof BlockedRequestException) {
                            delay = -9223372036854775807L;
                            break;
                        }
                        if (cause instanceof LoaderFailureException) {
                            delay = -9223372036854775807L;
                            break;
                        }
                        if ((cause instanceof DataReadException) && ((DataReadException) cause).reason == 2008) {
                            delay = -9223372036854775807L;
                            break;
                        }
                        cause = cause.getCause();
                    }
                    // A retry first reports the failed attempt's load info and then resends a copy
                    // of the original message. Returning skips the response, so the receiver only
                    // hears the final outcome.
                    if (delay != -9223372036854775807L) {
                        synchronized (session.lock) {
                            EventNotifier notifier = session.eventNotifier;
                            if (notifier != null) {
                                ((LoadEventSink) notifier.listener).report(load);
                            }
                        }
                        // When released, the retry is dropped and the final block also posts
                        // nothing.
                        synchronized (this) {
                            if (!released) {
                                sendMessageDelayed(Message.obtain(msg), delay);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any other exception, including one thrown by the callback, ends the request without
            // a retry and becomes the result.
            res = ex;
            LogUtil.warn("DefaultDrmSession", "Key/provisioning request produced an unexpected exception. Not retrying.", ex);
        }
        RetryPolicy rec = session.retryPolicy;
        long idval = req.taskId;
        rec.getClass();
        // Checked under the same monitor as the retry path. The response reuses msg.what so the
        // receiver can tell provisioning results from key results.
        synchronized (this) {
            if (!released) {
                Pair out = Pair.create(req.request, res);
                session.responseHandler.obtainMessage(msg.what, out).sendToTarget();
            }
        }
    }
}
