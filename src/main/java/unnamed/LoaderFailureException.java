/*
 * Wraps an unexpected failure during loading as an IOException, keeping its cause.
 */
package unnamed;

import java.io.IOException;

/** media3's Loader.UnexpectedLoaderException. */
public final class LoaderFailureException extends IOException {
    public LoaderFailureException(Throwable cause) {
        super(cause);
    }
}
