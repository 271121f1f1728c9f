package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * What a DisposableEffect's block returns: on dispose, kind 1 turns back-press handling of its
 * subject (a HostNavController) off, kind 2 ends its subject, a FirstFrameListener.
 */
public final class DisposeResult implements DisposableEffectResult {
    public final byte kind;
    public Object subject;

    public DisposeResult(byte kind) {
        this.kind = kind;
    }

    @Override
    public void dispose() {
        if (kind == 1) {
            ((HostNavController) subject).setBackPressEnabled(false);
        } else {
            ((FirstFrameListener) subject).dispose();
        }
    }
}
