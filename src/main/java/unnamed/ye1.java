package unnamed;

import kotlin.Unit;

/** The player's error card content (kind 1): the title (k) over the hint (l), string ids. */
public final class ye1 implements Lambda3 {
    public final byte kind;
    public int k;
    public int l;

    public ye1(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object scope, Object composerArg, Object changed) {
        p91 composer = (p91) composerArg;
        if (composer.N(((Integer) changed) & 1, (((Integer) changed) & 17) != 16)) {
            n74.b(nd3.k(k, composer), hp1.b0(te2.b, 16.0F, 16.0F, 16.0F, 0), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyleDefaults.bold(rt1.b), composer, 0, 0, 131068);
            n74.b(nd3.k(l, composer), hp1.Y(te2.b, 16.0F), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    k84.a(rt1.b, r84.b(composer).f, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 0, 131068);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
