package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The iterator of a sequence made by ri0: the first value, then each step, until null. */
public final class da1 implements Iterator<Object> {
    private final ri0 sequence;
    private Object next;
    private boolean started;

    da1(ri0 sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        if (!started) {
            started = true;
            next = sequence.b.a();
        }
        return next != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = next;
        next = sequence.c.b(value);
        return value;
    }
}
