/*
 * Immutable settings (a flag, a ratio and a timeout) that act as a factory for ConfigNode
 * instances bound to a SettingsState. Equality and hashing cover all three values.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class Config implements IndicationFactory {
    public final boolean enabled;
    public final float ratio;
    public final long timeoutMillis;

    public Config(boolean e, float r, long t) {
        this.enabled = e;
        this.ratio = r;
        this.timeoutMillis = t;
    }

    @Override
    public final FactoryNode create(SettingsState scope) {
        // The ref is kind 2 and points back to this config, so the node can still reach
        // timeoutMillis, which it is not given as a field.
        KindedRef ref = new KindedRef((byte) 2, false);
        ref.owner = this;
        // The fences order the ref's and the node's field writes before either object is handed
        // on, so a reader on another thread sees them filled.
        VarHandle.storeStoreFence();
        ConfigNode node = new ConfigNode();
        node.scope = scope;
        node.enabled = this.enabled;
        node.ratio = this.ratio;
        node.ref = ref;
        VarHandle.storeStoreFence();
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Config)) return false;
        Config cfg = (Config) obj;
        if (this.enabled != cfg.enabled) return false;
        if (!Dimensions.areEqual(this.ratio, cfg.ratio)) return false;
        int i = Colors.sentinel;
        return PackedValues.areEqual(this.timeoutMillis, cfg.timeoutMillis);
    }

    @Override
    public final int hashCode() {
        // Seeds with Boolean.hashCode(enabled) times 31 (true gives 1231 × 31 = 38161) and folds
        // in ratio before adding the timeout's Long hash.
        int h = StringUtils2.hashFloat(this.ratio, Boolean.hashCode(this.enabled) * 31, 961);
        int i = Colors.sentinel;
        return Long.hashCode(this.timeoutMillis) + h;
    }
}
