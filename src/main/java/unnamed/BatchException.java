/*
 * Exception carrying a message and cause plus a list of further causes and a details string, both
 * stored as given.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchException extends ChainedException {
    public final ArrayList causes;

    public final String details;

    public BatchException(String message, Throwable cause, ArrayList causes, String details) {
        super(message, cause);
        this.causes = causes;
        this.details = details;
    }
}
