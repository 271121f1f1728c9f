package unnamed;

import java.util.List;

import kotlin.Unit;

public final class ForEachSink implements Lambda2 {
    public List items;
    public ListActions handler;
    public final byte mode;

    public ForEachSink(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object j(Object p1, Object p2) {
        // Both modes take the same path. p2 is never read, and the result is always Unit.INSTANCE.
        return switch (mode) {
            case 0: {
                p91 composer = (p91) p1;
                FeedComposables.ContinueSection(items, handler, composer, u52.g0(1));
                yield Unit.INSTANCE;
            }
            default: {
                p91 composer = (p91) p1;
                FeedComposables.ContinueSection(items, handler, composer, u52.g0(1));
                yield Unit.INSTANCE;
            }
        };
    }
}
