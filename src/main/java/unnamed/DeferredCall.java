/*
 * Restart block that, when invoked with a composer, calls the stored action again with its saved
 * argument and slot. It passes the saved flags with the low bit set through updateChangedFlags and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class DeferredCall implements DownloadLambdaType {
   public ComposeAction callback;
   public ItemSlot state;
   public Object argument;
   public short flags;

   @Override
   public final Object invoke(Object $composer, Object $changed) {
      ComposeAction composeAction = this.callback;
      Object arg = this.argument;
      ItemSlot state = this.state;
      short flags = this.flags;
      Composer $composer2 = (Composer) $composer;
      int $changed2 = flags | 1;
      composeAction.render(arg, state, $composer2, ComposeShim.updateChangedFlags($changed2));
      return Unit.INSTANCE;
   }
}
