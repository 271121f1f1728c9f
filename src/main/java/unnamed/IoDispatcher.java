package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcher {
    /**
     * The dispatcher for blocking file and network work.
     */
    public static final CoroutineDispatcher scheduler = Dispatchers.getIO();
}
