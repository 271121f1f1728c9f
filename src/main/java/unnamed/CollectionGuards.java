/*
 * Static Java entry points to Kotlin library helpers: building a coroutine scope's context, making
 * read-only lists and clamping a long. The methods share no state and need no call order.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CollectionGuards {
    /**
     * A scope over the context, with a new Job added when the context has none.
     */
    public static ScopeHolder scopeOf(CoroutineContext context) {
        return new ScopeHolder(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * Clamps value into the closed range, so coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10)
     * gives 0; Kotlin throws IllegalArgumentException when minimum exceeds maximum.
     */
    public static long coerceIn(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
