package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Effect blocks picked by kind; kind 11 shows and blinks the text cursor in first, kind 24 moves the
 * animated value in second to each new value of the state in first.
 */
public final class EffectLambda implements EffectBlock {
    public final byte kind;
    public final Object first;
    public final Object second;

    public EffectLambda(Object first, Object second, Continuation continuation, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    public EffectLambda(Object first, Continuation continuation, byte kind) {
        this(first, null, continuation, kind);
    }

    @Override
    public Object j(Object scope, Object continuation) {
        if (kind == 11) {
            return ((sa0) first).snapToVisibleAndAnimate((Continuation) continuation);
        }
        return AnimatedValue.follow((AnimatedValue) second, (StateHolder) first, (Continuation) continuation);
    }
}
