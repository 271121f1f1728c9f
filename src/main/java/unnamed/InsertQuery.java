package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.Unit;

/**
 * Callbacks by kind: kind 8 marks the episode seen through the episode page's model (first),
 * then closes the page (second, its callbacks). Kind 19 is the auto-download switch: saved through
 * the view model in first, then onAutoChanged in second runs. Kind 27 clears the pending press in
 * state when the effect for target leaves.
 */
public final class InsertQuery implements ComposeCallback {
    public final byte kind;
    public Object first;
    public Object second;
    public ValueState state;
    public Object target;

    public InsertQuery(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object value) {
        if (kind == 8) {
            ((EpisodeScreenModel) first).markSeen((FeedItem) value);
            ((EpisodeCallbacks) second).onClose.a();
            return Unit.INSTANCE;
        }
        if (kind == 19) {
            ((CleanupViewModel) first).setAutoDownload((Boolean) value);
            ((Lambda0) second).a();
            return Unit.INSTANCE;
        }
        return (DisposableEffectResult) () -> state.setValue(null);
    }
}
