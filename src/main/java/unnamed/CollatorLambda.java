package unnamed;

import java.text.Collator;

/** (a, b) -> Int lambdas picked by kind; kind 17 compares two feeds' titles with the collator in first. */
public final class CollatorLambda implements Lambda2 {
    public final byte kind;
    public Object first;

    public CollatorLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object j(Object a, Object b) {
        return ((Collator) first).compare(((FeedSummary) a).title, ((FeedSummary) b).title);
    }
}
