package unnamed;

import kotlin.Unit;

/**
 * Kotlin's Unit, as the result a callback returns.
 */
public final class UnitResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
