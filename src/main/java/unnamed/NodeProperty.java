package unnamed;

import kotlin.jvm.functions.Function2;

/** A node property: the setter the Layout node's update block applies. */
public final class NodeProperty extends qb {
    public NodeProperty(Function2 setter) {
        super(setter);
    }
}
