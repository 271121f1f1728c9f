package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

/** R8-merged effects; kind 27 clears the pending press in state when the effect for target leaves. */
public final class InsertQuery implements ComposeCallback {
    public final byte kind;
    public ValueState state;
    public Object target;

    public InsertQuery(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object effectScope) {
        return (DisposableEffectResult) () -> state.setValue(null);
    }
}
