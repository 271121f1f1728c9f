package unnamed;

import kotlin.Unit;

/**
 * The player page's layout of its three slots, top bar (k), player (l) and details (m): kind 1
 * (portrait video) keeps the video in place and scrolls the details below it; kind 2 stacks all
 * three in the page's scrolling column.
 */
public final class PlayerPageLayout implements Lambda3 {
    public final byte kind;
    public d30 k;
    public d30 l;
    public d30 m;

    public PlayerPageLayout(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object scope, Object composerArg, Object changed) {
        p91 composer = (p91) composerArg;
        PlayerUiKt.drawContentSlot(k, composer, 0);
        if (kind == 1) {
            l.h(scope, composer, 0);
            a30.j(vs.N(u00.a((u00) scope), vs.F(composer)), m, composer, 0, 0);
        } else {
            PlayerUiKt.drawContentSlot(l, composer, 0);
            PlayerUiKt.drawContentSlot(m, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
