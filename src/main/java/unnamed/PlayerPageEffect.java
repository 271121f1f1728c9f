package unnamed;

import kotlin.Unit;

/**
 * The player page's effects: kind 4 starts the ready episode (second) in the view model (first);
 * kind 5 closes the full-screen video (second, its state) when no episode is ready (first).
 */
public final class PlayerPageEffect implements Lambda2 {
    public final byte kind;
    private final Object first;
    private final Object second;

    public PlayerPageEffect(Object first, Object second, Object continuation, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object j(Object scope, Object continuation) {
        if (kind == 4) {
            ((PlayerViewModel) first).play((ReadyPlayerUiState) second);
        } else if (first == null && (Boolean) ((ri2) second).getValue()) {
            ((ri2) second).setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
