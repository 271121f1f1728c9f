package unnamed;

import kotlinx.serialization.SerializationException;

/** kotlinx.serialization's SerializationException, with a message and a cause. */
public class ChainedException extends SerializationException {
    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
