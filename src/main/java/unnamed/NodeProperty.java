package unnamed;

import kotlin.jvm.functions.Function2;

/** The node property under its readable name. */
public final class NodeProperty extends qb {
    public NodeProperty(Function2 setter) {
        super(setter);
    }
}
