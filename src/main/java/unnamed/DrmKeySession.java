package unnamed;

import android.os.Handler;
import java.util.UUID;

/** media3's DefaultDrmSession, as its request handler reads it. */
public final class DrmKeySession {
    public Callback callback;
    public UUID uuid;
    public final Object lock = new Object();
    public EventNotifier eventNotifier;
    public RetryPolicy retryPolicy;
    public Handler responseHandler;

    /** media3's MediaDrmCallback: runs provisioning and key requests. */
    public interface Callback {
        Object executeProvisionRequest(DrmProvisionRequest request) throws DrmRequestException;

        DrmCallbackResult executeKeyRequest(UUID uuid, DrmKeyRequest request) throws DrmRequestException;
    }
}
