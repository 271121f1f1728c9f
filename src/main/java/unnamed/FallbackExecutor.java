package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

// Hands rejected tasks' exceptions to the error handler instead of throwing them.
public final class FallbackExecutor implements Executor {
   public Executor delegate;
   public ErrorHandler errorHandler;

   @Override
   public final void execute(Runnable command) {
      // Both fields must be set before execute is called.
      Executor $this$safeExecute = this.delegate;
      ErrorSink fallback = this.errorHandler;
      try {
         $this$safeExecute.execute(command);
      } catch (RejectedExecutionException ex) {
         fallback.handleException(ex);
      }
   }
}
