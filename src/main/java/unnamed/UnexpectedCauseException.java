/*
 * An IOException that wraps a cause; its message is the cause's toString, or null.
 */
package unnamed;

import java.io.IOException;

/** media3's UnexpectedDrmSessionException. */
public final class UnexpectedCauseException extends IOException {
    public UnexpectedCauseException(Throwable cause) {
        super(cause);
    }
}
