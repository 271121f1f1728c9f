package unnamed;

import java.util.Map;

/** A choice's option label, looked up in labels (kind 0 the days, 1 the sizes). */
public final class ListBuilderHolder implements ComposeCallback {
    public final byte kind;
    public Map labels;

    public ListBuilderHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object option) {
        return labels.get(option);
    }
}
