package unnamed;

import com.google.common.collect.ImmutableList;

/** Guava's RegularImmutableList, with its shared empty list. */
public final class ArrayFrozenList extends FrozenList {
    public static final ArrayFrozenList empty = new ArrayFrozenList(ImmutableList.of());

    public ArrayFrozenList(ImmutableList list) {
        super(list);
    }
}
