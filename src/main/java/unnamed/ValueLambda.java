package unnamed;

/** Value lambdas picked by kind; kind 0 reads the animated position in source, packed. */
public final class ValueLambda implements Clock {
    public final byte kind;
    public StateSource source;

    public ValueLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Long invoke() {
        return ((OffsetValue) source.getValue()).packed;
    }
}
