/*
 * Static helpers that merge two, three or five flows through kotlinx FlowKt.combine, passing the
 * transform the latest value of each flow.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function6;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowCombiners {
    /**
     * transform of the latest value of each flow, again whenever either emits.
     */
    public static Flow combine(Flow first, Flow second, Function3 transform) {
        return FlowKt.combine(first, second, transform);
    }

    /**
     * As with kotlinx combine, nothing is emitted until all three flows have emitted at least
     * once.
     */
    public static Flow combineThree(Flow first, Flow second, Flow third, Function4 transform) {
        return FlowKt.combine(first, second, third, transform);
    }

    /**
     * The transform receives the five latest values in the order the flows are passed, then the
     * continuation.
     */
    public static Flow combineFive(Flow first, Flow second, Flow third, Flow fourth, Flow fifth, Function6 transform) {
        return FlowKt.combine(first, second, third, fourth, fifth, transform);
    }
}
