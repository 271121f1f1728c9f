/*
 * Composes the description toggle's label from the Boolean state in k: true gives the show-less
 * string, false the show-more string, drawn by n74.b in the body-medium style.
 */
package unnamed;

import biz.elvavo.kpodder.R;

import kotlin.Unit;

/** The description toggle's label (kind 2): "less" while the state in k is expanded, else "more". */
public final class DescriptionToggleLabel implements Lambda3 {
    public final byte kind;
    public Object k;

    public DescriptionToggleLabel(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object scope, Object composerArg, Object changed) {
        p91 composer = (p91) composerArg;
        // With changed 16, changed & 17 is 16, so N gets false; when N returns false, Q is called
        // instead of drawing.
        if (composer.N(((Integer) changed) & 1, (((Integer) changed) & 17) != 16)) {
            int label = (Boolean) ((fx3) k).getValue() ? R.string.player_showLess : R.string.player_showMore;
            n74.b(nd3.k(label, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyleDefaults.bodyMedium, composer, 0, 0, 131070);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
