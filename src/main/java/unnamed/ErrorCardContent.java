/*
 * Draws the error card's body as two texts resolved from the string ids in title and hint: the
 * title in bold bodyMedium, the hint in a bodyMedium variant. Both ids must be set before it runs.
 */
package unnamed;

import kotlin.Unit;

/** The player's error card content (kind 1): the title over the hint, string ids. */
public final class ErrorCardContent implements Lambda3 {
    public final byte kind;
    public int title;
    public int hint;

    public ErrorCardContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object scope, Object composerArg, Object changed) {
        p91 composer = (p91) composerArg;
        // The test changed & 17 != 16 fails only when bit 4 is set and bit 0 is clear: changed 16
        // gives false, while 17 or 0 gives true.
        if (composer.N(((Integer) changed) & 1, (((Integer) changed) & 17) != 16)) {
            n74.b(nd3.k(title, composer), hp1.b0(te2.b, 16.0F, 16.0F, 16.0F, 0), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyleDefaults.bold(TextStyleDefaults.bodyMedium), composer, 0, 0, 131068);
            n74.b(nd3.k(hint, composer), hp1.Y(te2.b, 16.0F), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    k84.a(TextStyleDefaults.bodyMedium, r84.b(composer).f, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 0, 131068);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
