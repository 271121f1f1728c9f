package unnamed;

import kotlin.jvm.functions.Function2;

/** A node property: the setter the Layout node's update block applies with its value. */
public class qb {
    public final Function2 setter;

    public qb(Function2 setter) {
        this.setter = setter;
    }
}
