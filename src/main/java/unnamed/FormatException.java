/*
 * An IOException built only from a cause, so its message comes from that cause.
 */
package unnamed;

import java.io.IOException;

/** media3's ParserException. */
public final class FormatException extends IOException {
    public FormatException(Throwable cause) {
        super(cause);
    }
}
