package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** Kotlin's empty list under its short name; j is the one instance. */
public final class ft0 extends AbstractList<Object> implements RandomAccess {
    public static final ft0 j = new ft0();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
