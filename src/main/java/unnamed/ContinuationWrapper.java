/*
 * Continuation frame for a suspend call on the owner: on resume it stores the result, flags its
 * state and calls owner.execute again with itself, so the owner continues from that saved state.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
   public Object result;
   public int state;
   public final SuspendOwner owner;

   public ContinuationWrapper(SuspendOwner owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks the call as resumed.
      this.state |= -2147483648;
      return this.owner.execute(null, this);
   }
}
