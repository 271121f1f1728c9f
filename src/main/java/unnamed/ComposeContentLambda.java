/*
 * Adapts a two-argument invoke into a call to one of two content functions, chosen by the kind
 * byte. It passes the three stored fields plus the incoming composer, so the fields must be set
 * before invoke runs. Neither branch checks them.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeContentLambda implements DownloadLambdaType {
    public v64 slots;
    public ItemSlot composer;
    public int changed;
    public final byte kind;

    public ComposeContentLambda(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 calls LocalProviders.provide and every other kind calls kp4.i, with the same arguments.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                v64 modifier = this.slots;
                ItemSlot content = this.composer;
                int changedValue = this.changed;
                // The composer argument must be a p91 and the changed argument an Integer, or the
                // casts throw ClassCastException.
                p91 c = (p91) composer;
                ((Integer) changed).getClass();
                // The low bit is forced on before conversion, so a stored changed of 4 reaches
                // u52.g0 as 5.
                LocalProviders.provide(modifier, content, c, u52.g0(changedValue | 1));
                return Unit.INSTANCE;
            }
            default: {
                v64 modifier = this.slots;
                ItemSlot content = this.composer;
                int changedValue = this.changed;
                p91 c = (p91) composer;
                ((Integer) changed).getClass();
                kp4.i(modifier, content, c, u52.g0(changedValue | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
