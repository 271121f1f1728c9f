/*
 * Content lambda that draws a BackButton labelled with the feed_back string, its action being the
 * Lambda0 held by stateHolder, whatever the kind.
 */
package unnamed;

import biz.elvavo.kpodder.R;

import kotlin.Unit;

public final class FeedbackLambda implements Lambda2 {

    public fx3 stateHolder;

    public final byte kind;

    public FeedbackLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object j(Object p1, Object p2) {
        final byte kind = this.kind;
        final var unit = Unit.INSTANCE;
        final fx3 holder = stateHolder;

        p91 composer = (p91) p1;
        int intValue = (Integer) p2;
        switch (kind) {
            default -> {
                // When composer.N returns false, Q is called and nothing is drawn; N is fed the
                // low two bits of the second argument.
                if (composer.N(intValue & 1, ((intValue & 3) != 2))) {
                    BackButton.content(nd3.k(R.string.feed_back, composer), (Lambda0) holder.getValue(), composer, 0);
                } else {
                    composer.Q();
                }
            }
        }
        return unit;
    }

}
