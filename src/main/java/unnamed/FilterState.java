package unnamed;

import java.util.Map;

/** A filter's state: whether it is active, and its entries by id. */
public abstract class FilterState {
    public Map entries;

    public abstract boolean isActive();
}
