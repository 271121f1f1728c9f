/*
 * Supplies one shared factory that wraps indication settings in a new DebugIndicationNode.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ResultFactory implements IndicationNodeFactory {
    public static final ResultFactory INSTANCE = new ResultFactory();

    @Override
    public final IndicationNode a(rh2 settings) {
        DebugIndicationNode depositor = new DebugIndicationNode();
        depositor.x = settings;
        // The fence orders the store to x before the node is returned.
        VarHandle.storeStoreFence();
        return depositor;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality is by identity, and the constant hash stays consistent with it.
        return o == this;
    }

    @Override
    public final int hashCode() {
        return -1;
    }
}
