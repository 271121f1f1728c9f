package unnamed;

import java.util.Comparator;

/** Comparators picked by kind; kind 1 compares by the (a, b) -> Int function in first. */
public final class ComparatorLambda implements Comparator<Object> {
    public final byte kind;
    public Object first;

    public ComparatorLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return (Integer) ((Lambda2) first).j(a, b);
    }
}
