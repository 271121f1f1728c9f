package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainThread {
    /**
     * The dispatcher of the main (UI) thread.
     */
    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
}
