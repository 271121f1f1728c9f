package unnamed;

import kotlin.Unit;

/** Clicks on the player page: kind 10 expands or collapses the description (k its state), 11 closes the full-screen video (k the overlay state). */
public final class BooleanStateClick implements Lambda0 {
    public final byte kind;
    public Object k;

    public BooleanStateClick(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        ri2 state = (ri2) k;
        state.setValue(kind == 10 ? !((Boolean) state.getValue()) : Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
