package unnamed;

/** A Runnable that does nothing: a marker state of a RunningTask. */
public final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
