package unnamed;

import kotlin.Unit;

/**
 * Labels: kind 1 is a card's text with padding, kind 2 a button's text, both the text in first;
 * kind 3 names a per-show option, first for "all" (null or below zero), else the number.
 */
public final class LabelLambda implements Lambda3, QueryRunner {
    public final byte kind;
    public Object first;

    public LabelLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object scope, Object composer, Object changed) {
        if (kind == 1) {
            n74.b((String) first, hp1.Y(te2.b, 16.0F), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.body, (p91) composer, 0, 0, 131068);
        } else {
            n74.b((String) first, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.small, (p91) composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object b(Object option) {
        return option == null || (Integer) option < 0 ? first : option.toString();
    }
}
