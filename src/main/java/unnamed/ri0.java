package unnamed;

import java.util.Iterator;

/** A sequence made by a first value (b) and a step from each value to the next (c), ending at null. */
public final class ri0 implements Iterable<Object> {
    public final byte kind;
    public Lambda0 b;
    public Lambda1 c;

    public ri0(byte kind) {
        this.kind = kind;
    }

    @Override
    public Iterator<Object> iterator() {
        return new da1(this);
    }
}
