/*
 * A node element keyed by its provider lambda. Equality is by provider identity, createNode builds
 * a j04 wired to a pointer-input delegate, and updateNode only swaps the provider on the existing
 * node.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class ProviderKey extends DelegatingNodeElement {

    public Lambda0 provider;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProviderKey)) {
            return false;
        }
        return provider == ((ProviderKey) other).provider;
    }

    @Override
    public final int hashCode() {
        // provider must be non-null here; equal keys share the same provider instance and so hash
        // alike.
        return provider.hashCode();
    }

    @Override
    public final ve2 createNode() {
        Lambda0 provider = this.provider;
        j04 node = new j04();
        node.z = provider;
        // The kind-3 handler keeps a reference back to the new node through b.
        PointerInputHandler callback = new PointerInputHandler((byte) 3);
        callback.b = node;
        VarHandle.storeStoreFence();
        u03 properties = PointerEventValues.empty;
        PointerInputNode delegate = new PointerInputNode(null, null, callback);
        node.U0(delegate);
        node.B = delegate;
        VarHandle.storeStoreFence();
        return node;
    }

    @Override
    public final void updateNode(ve2 node) {
        ((j04) node).z = provider;
    }

    public ProviderKey() {}
}
