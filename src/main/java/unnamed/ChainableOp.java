/*
 * Defines a transform step with an applicability test. chain composes two steps into a CombinedOp,
 * with this as outer and other as inner.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public interface ChainableOp {
    Object transform(DownloadLambdaType rec, Object obj);

    boolean accepts(QueryRunner meta);

    default ChainableOp chain(ChainableOp other) {
        // Chaining with EmptyChain.INSTANCE returns this unchanged.
        if (other == EmptyChain.INSTANCE) return this;
        CombinedOp comp = new CombinedOp();
        comp.outer = this;
        comp.inner = other;
        VarHandle.storeStoreFence();
        return comp;
    }
}
