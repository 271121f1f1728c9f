package unnamed;

import kotlin.LazyThreadSafetyMode;

/**
 * The ways a lazy value may be computed when threads race for it.
 */
public final class LazyMode {
    public static final LazyThreadSafetyMode PUBLICATION = LazyThreadSafetyMode.PUBLICATION;
}
