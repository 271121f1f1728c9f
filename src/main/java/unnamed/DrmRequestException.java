/*
 * Carries a failed DRM request's spec, URI, response headers and loaded byte count, with the
 * underlying failure as the IOException's cause.
 */
package unnamed;

import android.net.Uri;
import java.io.IOException;
import java.util.Map;

/** media3's MediaDrmCallbackException: a failed request, with what it had read. */
public final class DrmRequestException extends IOException {
    public final RequestSpec dataSpec;
    public final Uri uri;
    public final Map headers;
    public final long bytesLoaded;

    public DrmRequestException(RequestSpec dataSpec, Uri uri, Map headers, long bytesLoaded, Throwable cause) {
        // IOException(cause) takes cause.toString() as its message, or null when cause is null.
        super(cause);
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.headers = headers;
        this.bytesLoaded = bytesLoaded;
    }
}
