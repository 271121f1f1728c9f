package unnamed;

import java.util.Map;

/** The choice rows' labels (kinds 0 and 1): an option's label from the map in labels. */
public final class ListBuilderHolder implements Lambda1 {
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
