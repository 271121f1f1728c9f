package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatchers {
    /**
     * The dispatcher for CPU work, one thread per core.
     */
    public static final CoroutineDispatcher Default = kotlinx.coroutines.Dispatchers.getDefault();
}
