/*
 * When its job fails, this handler cancels the linked CancellableTask with a cause taken from that
 * job. For reusable tasks it first settles the delegate continuation's state with a
 * compare-and-swap loop.
 */
package unnamed;

import sun.misc.Unsafe;

public final class FutureCompletion extends CompletionHandlerNode
{
    public CancellableTask future;

    @Override
    public final boolean isInterruptible()
    {
        return true;
    }

    @Override
    public final void onError(Throwable cause)
    {
        CancellableTask task = this.future;
        Throwable cancellationCause = task.getCancellationCause(this.getJob());
        if (task.isReusable()) {
            ReusableContinuation continuation = (ReusableContinuation) task.delegate;
            // Retries until a swap lands. A claimed state is replaced by the cause and ends here,
            // a Throwable state ends here untouched, and any other state is cleared to null before
            // cancelling.
            while (true) {
                Unsafe unsafe = UnsafeHolder.UNSAFE;
                long offset = ReusableContinuation.STATE_OFFSET;
                Object state = unsafe.getObjectVolatile(continuation, offset);
                Sentinel claimed = ReuseMarkers.REUSABLE_CLAIMED;
                if (StringUtils.areEqual(state, claimed)) {
                    if (unsafe.compareAndSwapObject(continuation, offset, claimed, cancellationCause)) return;
                } else {
                    if (state instanceof Throwable) return;
                    if (unsafe.compareAndSwapObject(continuation, offset, state, null)) break;
                }
            }
        }

        task.cancel(cancellationCause);
        if (task.isReusable()) return;
        task.detachChild();
    }
}
