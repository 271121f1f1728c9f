/*
 * An IOException whose constructor takes only a cause and passes it up.
 */
package unnamed;

import java.io.IOException;

/** media3's CleartextNotPermittedException. */
public final class BlockedRequestException extends IOException {
    public BlockedRequestException(Throwable cause) {
        super(cause);
    }
}
